/*
 * Extends Widget with an ordered child list and pushes per-frame calls down the tree. update, clip
 * bounds, touch and animation resets reach each child after the container handles itself. Children
 * are drawn in list order within the container's own position and scale. They receive touch points
 * and clip edges already converted into the container's local coordinates.
 */
package space.shooter.game.hud;

import java.util.ArrayList;
import space.shooter.game.loop.TouchInput;
import space.shooter.wrap.Log;
import space.shooter.wrap.gfx.Gl;

public class WidgetContainer extends Widget
{
    protected ArrayList<Widget> children = new ArrayList<>();

    @Override public void update()
    {
        super.update();

        for(int i=0; i<children.size(); ++i)
        {
            children.get(i).update();
        }
    }

    @Override public void updateClipBounds(float l, float b, float r, float t)
    {
        // Children get this container's local clip edges, which are their parent space, so each
        // level converts only once.
        super.updateClipBounds(l, b, r, t);

        for(int i=0; i<children.size(); ++i)
        {
            children.get(i).updateClipBounds(clipLeft, clipBottom, clipRight, clipTop);
        }
    }

    @Override public void handleTouch(float x, float y, TouchInput.TouchAction action)
    {
        if(!visible) return;
        // The container's own box is tested first, but children still get the touch when it falls
        // outside that box.
        super.handleTouch(x, y, action);
        handleTouchChildren(x, y, action);
    }

    public boolean addChild(Widget child)
    {
        // setParent refuses a child that already has a parent, so a widget cannot be added to two
        // containers or twice to one.
        if(!child.setParent(this))
        {
            Log.warn("WidgetContainer", "Could not add child!");
            return false;
        }
        children.add(child);
        return true;
    }

    public void handleTouchChildren(float x, float y, TouchInput.TouchAction action)
    {
        float localX = toLocalX(x);
        float localY = toLocalY(y);

        for(int i=0; i<children.size(); ++i)
        {
            children.get(i).handleTouch(localX, localY, action);
        }
    }

    @Override public void render()
    {
        // A transparent or fully clipped container skips its whole subtree. Its own actions are
        // not finished here, because super.render is not called.
        if(!isVisible()) return;

        Gl.pushMatrix();

        Gl.translate(posX, posY, 0);
        Gl.scale(scale, scale, scale);

        renderChildren();

        Gl.popMatrix();
    }

    @Override public void updateAnimations()
    {
        super.updateAnimations();

        for(int i=0; i<children.size(); ++i)
        {
            Widget child = children.get(i);
            child.updateAnimations();
        }
    }

    public final void renderChildren()
    {
        // List order is draw order: later children render after earlier ones.
        for(int i=0; i<children.size(); ++i)
        {
            Widget child = children.get(i);
            child.render();
        }
    }
}
