// Stand-in for the device's OpenGL ES 1.1 driver (javax.microedition.khronos.opengles.GL11): a renderer is not
// rebuilt. glGen* hand out fresh names; every other call does nothing and answers zero, false or null.
package space.shooter.stubs;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL11;

public final class FakeGl {

	private static int lastName;

	private FakeGl() {}

	public static GL11 create() {
		return (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class },
				(proxy, method, args) -> {
					if (method.getName().startsWith("glGen")) {
						int n = (Integer) args[0];
						for (int i = 0; i < n; i++) {
							if (args[1] instanceof int[]) {
								((int[]) args[1])[(Integer) args[2] + i] = ++lastName;
							} else {
								((IntBuffer) args[1]).put(i, ++lastName);
							}
						}
					}
					Class<?> type = method.getReturnType();
					if (type == boolean.class) return false;
					if (type == int.class) return 0;
					if (type == float.class) return 0f;
					return null;
				});
	}

}
