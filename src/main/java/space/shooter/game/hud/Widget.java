/*
 * Forms a node in a 2D widget tree. Position and scale map parent coordinates into local ones, and
 * opacity multiplies down from ancestors. The clip rectangle is kept in local coordinates so the
 * widget can tell whether its centred box lies fully outside. Attached Action objects are targeted
 * at the widget: update steps them, updateAnimations resets them and render finishes them.
 * handleTouch converts a point into local coordinates and runs a small pressed state machine that
 * fires the press, cancel and release listeners.
 */
package space.shooter.game.hud;

import java.util.ArrayList;
import space.shooter.game.assets.Assets;
import space.shooter.game.sprite.Material;
import space.shooter.game.actions.Action;
import space.shooter.game.loop.ScreenLayout;
import space.shooter.game.loop.TouchInput;
import space.shooter.wrap.Log;
import space.shooter.wrap.gfx.Gl;

/** This class contains a transform which can be animated, used to construct a tree where each child
 * is positioned and scaled relative to its parent, and where each widget can have a filter and
 * tint color attached. It can also check if it's being touched or clipped. */
public class Widget
{
    public enum VerticalAlign{ TOP,CENTER,BOTTOM }
    public enum HorizontalAlign{ LEFT,CENTER,RIGHT }

    protected float posX;
    protected float posY;
    /**
     * Clip edges in local coordinates, written by updateClipBounds. clipTop acts as the lower y
     * limit and clipBottom as the upper, since the root passes 0 as top and scaleY as bottom.
     */
    protected float clipLeft;
    protected float clipBottom;
    protected float clipRight;
    protected float clipTop;
    protected float width = 10;
    protected float height = 10;
    /**
     * alpha is this widget's own factor and is not inherited; opacity is multiplied down the
     * parent chain.
     */
    protected float alpha = 1;
    protected float opacity = 1;
    protected float scale = 1;
    private float[] color = {1,1,1};
    protected Widget parent = null;
    protected Material filter = Assets.defaultFilter;
    public boolean visible = true;
    protected ArrayList<Action> animations = new ArrayList<>();
    protected HorizontalAlign horizontalAlign = HorizontalAlign.CENTER;
    protected VerticalAlign verticalAlign = VerticalAlign.CENTER;
    /**
     * True from a press inside the box until the next cancel, release or move outside.
     */
    protected boolean pressed = false;
    private PositionListener pressListener = null;
    private PositionListener cancelListener = null;
    private PositionListener releaseListener = null;

    public void update()
    {
        for(int i=0; i<animations.size(); ++i)
        {
            animations.get(i).update();
        }

        // Only the root seeds its clip bounds, from the whole design area; WidgetContainer passes
        // them down from there.
        if(parent == null)
        {
            updateClipBounds(0, ScreenLayout.scaleY, ScreenLayout.designWidth, 0);
        }
    }

    public float getAbsoluteOpacity()
    {
        // Example: opacity 0.8 under a parent at 0.5, under a root at 1, gives 0.4.
        if(parent == null)
            return opacity;
        else return parent.getAbsoluteOpacity() * opacity;
    }

    public void addAnimation(Action action)
    {
        action.setTarget(this);
        animations.add(action);
    }

    public void applyColor()
    {
        // Final alpha is absolute opacity times alpha, e.g. 0.4 * 0.5 = 0.2.
        Gl.setColor(color[0], color[1], color[2], getAbsoluteOpacity() * alpha);
    }

    public void setColor(float[] array)
    {
        // Reads only the first three entries; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        color[0] = array[0];
        color[1] = array[1];
        color[2] = array[2];
    }

    public void setColorRgb(int r, int g, int b)
    {
        // Maps 0-255 onto 0-1, e.g. 255 gives 1.0 and 51 gives 0.2.
        color[0] = r / 255f;
        color[1] = g / 255f;
        color[2] = b / 255f;
    }

    public void updateClipBounds(float l, float b, float r, float t)
    {
        // Maps a rectangle given in parent coordinates into local ones, e.g. posX 10 and scale 2
        // turn l = 0 into -5 and r = 30 into 10.
        clipLeft = toLocalX(l);
        clipRight = toLocalX(r);
        clipBottom = toLocalY(b);
        clipTop = toLocalY(t);
    }

    public void setAlpha(float alpha)
    {
        this.alpha = alpha;
    }

    public void setOpacity(float opacity)
    {
        this.opacity = opacity;
    }

    public void setScale(float scale)
    {
        this.scale = scale;
    }

    public void setSize(float w, float h)
    {
        width = w;
        height = h;
    }

    public float toLocalX(float x)
    {
        // Removes the position first, then divides by scale. A scale of 0 gives an infinite or NaN
        // result, since float division does not throw.
        return ( x - posX )/scale;
    }

    public float toLocalY(float y)
    {
        return ( y - posY )/scale;
    }

    public float getWidth()
    {
        return width;
    }

    public float getHeight()
    {
        return height;
    }

    public boolean isClipped()
    {
        // The box spans plus or minus half the width and height around the local origin. It counts
        // as clipped only when it lies wholly beyond one edge, so a partly visible widget is not
        // clipped.
        return width/-2 > clipRight ||
                width / 2 < clipLeft ||
                height / 2 < clipTop ||
                height / -2 > clipBottom;
    }

    public float getX()
    {
        return posX;
    }

    public void setX(float x)
    {
        posX = x;
    }

    public float getY()
    {
        return posY;
    }

    public void setY(float y)
    {
        posY = y;
    }

    public boolean isVisible()
    {
        // Opacity at or below 0.001 counts as invisible, as does a fully clipped box.
        return getAbsoluteOpacity() > 0.001f && !isClipped();
    }

    public void setTexture(Material f)
    {
        filter = f;
    }

    public void render()
    {
        // Draws nothing itself; it only calls finish on each attached action.
        for(int i=0; i<animations.size(); ++i)
        {
            animations.get(i).finish();
        }
    }

    public void updateAnimations()
    {
        for(int i=0; i<animations.size(); ++i)
        {
            animations.get(i).reset();
        }
    }

    public void setPosition(float x, float y)
    {
        posX = x;
        posY = y;
    }

    public void fillScreen()
    {
        // Twice the design area on each axis, so the centred box reaches a full design width and
        // height from the origin in each direction.
        setSize(ScreenLayout.designWidth*2,ScreenLayout.scaleY*2);
    }

    public void setColorFloat(float r, float g, float b)
    {
        color[0] = r;
        color[1] = g;
        color[2] = b;
    }

    public void setPressListener(PositionListener pressListener) { this.pressListener = pressListener; }

    public void notifyPress(float localX, float localY) { if(pressListener !=null) pressListener.onEvent(localX, localY); }

    public void setCancelListener(PositionListener cancelListener) { this.cancelListener = cancelListener; }

    public void notifyCancel(float localX, float localY) { if(cancelListener !=null) cancelListener.onEvent(localX, localY); }

    public void setReleaseListener(PositionListener releaseListener) { this.releaseListener = releaseListener; }

    public void notifyRelease(float localX, float localY) { if(releaseListener !=null) releaseListener.onEvent(localX, localY); }

    public void handleTouch(float x, float y, TouchInput.TouchAction action)
    {
        // Hidden widgets ignore touches and keep their pressed state as it was.
        if(!visible) return;

        float localX = toLocalX(x);
        float localY = toLocalY(y);
        // Leaving the box while pressed counts as a cancel, with no release.
        if(!containsPoint(localX, localY))
        {
            if(pressed) notifyCancel(localX, localY);
            pressed = false;
            return;
        }
        else if( (action == TouchInput.TouchAction.UP || action == TouchInput.TouchAction.CANCEL) && pressed)
        {
            notifyCancel(localX, localY);
            if(action == TouchInput.TouchAction.UP) notifyRelease(localX, localY);
            pressed = false;
            return;
        }

        // Any other action inside, and also an UP inside while not pressed, starts a press;
        // repeated moves inside fire the press only once.
        if(!pressed)
        {
            pressed = true;
            notifyPress(localX, localY);
        }
    }

    public boolean containsPoint(float localX, float localY)
    {
        // Edges are inclusive: with width 10 the x range is -5 to 5, and a point at exactly 5 is
        // inside.
        float top = height / 2;
        float bottom = top - height;
        float left = -width / 2;
        float right = left + width;
        return !(localY > top || localY < bottom || localX < left || localX > right);
    }

    public boolean setParent(Widget parent)
    {
        // A parent is set at most once and nothing here clears it, so a widget belongs to a single
        // container.
        if(this.parent != null)
        {
            Log.warn("Widget", "Widget already has a parent!");
            return false;
        }

        this.parent = parent;
        return true;
    }

    public void removeAnimation(Action animation)
    {
        animations.remove(animation);
        animation.setTarget(null);
    }

    public interface PositionListener
    {
        void onEvent(float x, float y);
    }
}
