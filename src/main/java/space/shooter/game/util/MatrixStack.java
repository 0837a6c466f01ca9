/*
 * Holds preallocated matrices of fixed depth. push copies the top into the next slot, so changes
 * made after it are discarded by pop.
 */
package space.shooter.game.util;

public class MatrixStack {

	private final Matrix4[] matrices;
	private int top;

	public MatrixStack(int depth) {
		matrices = new Matrix4[depth];
		for (int i = 0; i < depth; i++) matrices[i] = new Matrix4();
	}

	public Matrix4 top() {
		return matrices[top];
	}

	public void push() {
		matrices[top + 1].set(matrices[top]);
		top++;
	}

	public void pop() {
		top--;
	}

}
