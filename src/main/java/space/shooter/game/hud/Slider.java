/*
 * Runs a horizontal carousel that places each child at offset + index × itemSpacing. The offset
 * follows the scroller easing except while dragging, when it follows the finger. handleTouch first
 * runs the press and release bookkeeping in onTouch. A move past dragThreshold then starts a drag
 * and cancels the children's touches. On release, notifyRelease moves the selection by at most one
 * item and snaps to it. Children get touches only outside a drag, and not on the event right after
 * a drag release.
 */
package space.shooter.game.hud;

import space.shooter.game.widgets.CarouselItem;
import space.shooter.game.loop.TouchInput;
import space.shooter.game.util.Easing;

public class Slider extends WidgetContainer {
  public float itemSpacing = 30f;
  public float dragThreshold = 3f;
  TouchInput.TouchAction snapMode = TouchInput.TouchAction.CANCEL;
  public int selectedIndex = 0;
  private float offset = 0f;
  private boolean dragging = false;
  private float dragStartX;
  private Easing scroller;
  private Easing returnScroller;
  private float dragStartOffset;
  private boolean skipTap = false;

  public Slider() {
    scroller = new Easing();
    scroller.setAnchor(Easing.Anchor.BACK_END);
    scroller.setOvershoot(2.8f);
    scroller.setValue(0);
    scroller.animateTo(0f, 0f);
    returnScroller = new Easing();
    returnScroller.setValue(0f);
    returnScroller.animateTo(0f, 0.1f);
  }

  @Override
  public void update() {
    scroller.update();
    returnScroller.update();
    if (!dragging)
      offset = scroller.getValue();

    for (int idx = 0; idx < children.size(); idx++) {
      Widget child = children.get(idx);
      // With spacing 30 and offset -30, child 0 sits at -30 and child 1 at 0; each child keeps its
      // own y.
      child.setPosition(offset + idx * itemSpacing, child.getY());
    }
    super.update();
  }

  public void onTouch(float worldX, float worldY, TouchInput.TouchAction action) {
    float x = toLocalX(worldX);
    float y = toLocalY(worldY);

    // A touch outside the bounds while not dragging cancels any press in progress without
    // releasing it.
    if (!dragging && !containsPoint(x, y)) {
      if (pressed)
        notifyCancel(x, y);
      pressed = false;
      return;
    }

    // Both UP and CANCEL cancel the press, and only UP goes on to notifyRelease, which ends a drag
    // and can change the selection.
    if ((action == TouchInput.TouchAction.UP || action == TouchInput.TouchAction.CANCEL) && pressed) {
      notifyCancel(x, y);

      if (action == TouchInput.TouchAction.UP)
        notifyRelease(x, y);

      pressed = false;
      return;
    }

    if (containsPoint(x, y) && !pressed) {
      pressed = true;
      notifyPress(x, y);
    }
  }

  public boolean addItem(CarouselItem item) {
    // The first item gets only its next button set up. Each later item gets a previous button and
    // also sets up the next button of the item before it, so the newest item's next button is not
    // set up here.
    if (children.size() == 0) {
      item.nextButton.setOpacity(1f);
      item.nextButton.setReleaseListener(new PositionListener() {
        @Override
        public void onEvent(float x, float y) {
          selectNext();
        }
      });
    } else {
      item.previousButton.setOpacity(1f);
      item.previousButton.setReleaseListener(new PositionListener() {
        @Override
        public void onEvent(float x, float y) {
          selectPrevious();
        }
      });

      CarouselItem other = (CarouselItem) children.get(children.size() - 1);
      other.nextButton.setOpacity(1f);
      other.nextButton.setReleaseListener(new PositionListener() {
        @Override
        public void onEvent(float x, float y) {
          selectNext();
        }
      });
    }
    return super.addChild(item);
  }

  @Override
  public void handleTouch(float worldX, float worldY, TouchInput.TouchAction action) {
    if (!visible)
      return;
    onTouch(worldX, worldY, action);
    float x = toLocalX(worldX);
    float y = toLocalY(worldY);
    if (containsPoint(x, y) && !dragging) {
      // The comparison uses squared values to avoid a square root, so with threshold 3 a move of
      // at least 3 units starts the drag.
      if (action == TouchInput.TouchAction.MOVE && ((offset + x - dragStartX) * (offset + x - dragStartX) >= (dragThreshold * dragThreshold))) {
        dragging = true;
        dragStartX = x;
        dragStartOffset = offset;
        // Children are sent CANCEL so a press that began on an item does not turn into a tap once
        // the drag starts.
        handleTouchChildren(worldX, worldY, TouchInput.TouchAction.CANCEL);
      }
    }
    if (dragging) {
      offset = dragStartOffset + (x - dragStartX);

      // rubber band
      if (offset > 0 || offset < -itemSpacing * (children.size() - 1))
        offset = dragStartOffset + (x - dragStartX) * 0.3f;
    } else if (!skipTap) {
      // the event right after a drag release is not passed on to the items
      handleTouchChildren(worldX, worldY, action);
    }
    skipTap = false;
  }

  public void snapToNearest() {
    scrollTo(0.5f);
  }

  @Override
  public void notifyPress(float x, float y) {
    // The press position is stored as offset + x, which the drag threshold check measures against.
    dragStartX = offset + x;
  }

  public void selectNext() {
    selectedIndex++;
    if (selectedIndex >= children.size())
      selectedIndex = children.size() - 1;
    scrollTo(0.6f);

  }

  public void scrollTo(float seconds) {
    scroller.setValue(offset);
    // The animation starts from the current offset and ends at -selectedIndex × itemSpacing, so
    // index 2 with spacing 30 scrolls to -60.
    scroller.animateTo(-selectedIndex * itemSpacing, seconds);
  }

  @Override
  public void notifyRelease(float x, float y) {
    if (dragging) {
      // With spacing 30, a release more than 3 units right of the drag start selects the previous
      // item, and more than 3 units left selects the next one. Clamping then keeps the index
      // within the children.
      if (x - dragStartX > itemSpacing * 0.1f) {
        selectedIndex--;
      }
      if (dragStartX - x > itemSpacing * 0.1f) {
        selectedIndex++;
      }
      if (selectedIndex < 0)
        selectedIndex = 0;
      if (selectedIndex >= children.size())
        selectedIndex = children.size() - 1;
      snapToNearest();
      // skipTap swallows the next touch event, so the release of a drag is not passed to the items
      // as a tap.
      skipTap = true;
    }
    dragging = false;
  }

  public void selectPrevious() {
    selectedIndex--;
    if (selectedIndex < 0)
      selectedIndex = 0;
    scrollTo(0.6f);

  }

  public void resetOffset() {
    selectedIndex = 0;
    scroller.setValue(offset);
    // The selection returns to the first item, and the offset animates back to 0 after a delay
    // instead of at once.
    scroller.animateToWithDelay(-selectedIndex * itemSpacing, 1f, 0.5f);
  }
}
