/*
 * `onEvent` records the latest touch in world units plus a pending action; `flush`, run before
 * each logic step, copies those into the `last*`/`action` fields and raises one-shot `downPending`
 * or `upPending` flags. `reset`, run after each step, clears the one-shot flags and stores the
 * values just used in the `prev*` fields.
 */
package space.shooter.game.loop;

public class TouchInput {
   public static float lastX = 0.0F;
   public static float lastY = 0.0F;
   public static TouchInput.TouchAction action = TouchInput.TouchAction.UP;
   public static boolean upPending;
   public static boolean downPending;
   public static boolean backPressed;
   public static boolean changed;
   public static long lastStamp;
   public static float curX;
   public static float curY;
   private static long nextId;
   public static long eventId;
   public static boolean doubleTapped;
   public static TouchInput.TouchAction pendingAction = TouchInput.TouchAction.UP;
   public static boolean dragging;
   public static float prevX;
   public static float prevY;
   public static TouchInput.TouchAction prevAction;

   public static void flush() {
      // `eventId` grows with every event, so a repeated touch at the same spot with the same
      // action still counts as a change.
      if (lastX != curX || lastY != curY || action != pendingAction || lastStamp != eventId) {
         changed = true;
         lastX = curX;
         lastY = curY;
         action = pendingAction;
         lastStamp = eventId;
         if (action == TouchInput.TouchAction.DOWN) {
            downPending = true;
            dragging = false;
         } else if (action == TouchInput.TouchAction.UP || action == TouchInput.TouchAction.CANCEL) {
            upPending = true;
         }

      } else {
         changed = false;
      }
   }

   public static void onEvent(TouchInput.TouchAction newAction, float screenX, float screenY) {
      float x = screenX - ScreenLayout.offsetX;
      if (x < 0.0F) {
         x = 0.0F;
      }

      if (x > ScreenLayout.drawWidth) {
         x = ScreenLayout.drawWidth;
      }

      // `offsetY` includes `topInset`, which is removed again to match screen coordinates.
      float y = screenY - (ScreenLayout.offsetY - ScreenLayout.topInset);
      if (y < 0.0F) {
         y = 0.0F;
      }

      if (y > ScreenLayout.drawHeight) {
         y = ScreenLayout.drawHeight;
      }

      // Scale to world units with the y axis pointing up
      float worldX = x * ScreenLayout.scaleX;
      // Both axes use scaleX for a uniform scale; with drawWidth 500, x=250 maps to 50, and the
      // top edge (y=0) maps to the design height.
      float worldY = (ScreenLayout.drawHeight - y) * ScreenLayout.scaleX;
      if (newAction == TouchInput.TouchAction.DOWN) {
         // `flush` clears `dragging` once DOWN is applied, so a MOVE arriving before the next
         // flush cannot overwrite the DOWN.
         dragging = true;
      }

      // While dragging, MOVE events keep the pending action
      if (!dragging || newAction != TouchInput.TouchAction.MOVE) {
         pendingAction = newAction;
      }

      curX = worldX;
      curY = worldY;
      eventId = nextId++;
   }

   public static void pressBack() {
      backPressed = true;
   }

   public static void doubleTap() {
      doubleTapped = true;
   }

   public static void reset() {
      doubleTapped = false;
      changed = false;
      upPending = false;
      downPending = false;
      backPressed = false;
      // Stores the values just handled, so the next step can compare them with the new ones.
      prevAction = action;
      prevX = lastX;
      prevY = lastY;
   }

   public static enum TouchAction {
      DOWN,
      MOVE,
      UP,
      CANCEL;
   }
}
