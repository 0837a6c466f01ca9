package space.shooter.game.entity;

import java.util.ArrayList;

import space.shooter.game.sprite.Material;

// A game object that owns others: it updates them, drops the finished ones and draws them with one texture
public class GroupEntity extends Bullet {

	public ArrayList<Bullet> members = new ArrayList<Bullet>();
	public int count;
	private Material texture;

	public void build() {
		members.ensureCapacity(count);
	}

	public void add(Bullet b) {
		members.add(b);
	}

	public void setTexture(Material t) {
		texture = t;
	}

	// A group only holds its members: it has no motion or health of its own
	@Override
	public void update() {
		for (int i = members.size() - 1; i >= 0; i--) {
			Bullet member = members.get(i);
			member.update();
			if (member.isDone()) {
				members.remove(i);
				member.dispose();
			}
		}
	}

	@Override
	public boolean isDone() {
		return done;
	}

	@Override
	public void draw() {
		if (texture != null) texture.bind();
		for (int i = 0; i < members.size(); i++) members.get(i).draw();
	}

	@Override
	public void drawOverlay() {
		for (int i = 0; i < members.size(); i++) members.get(i).drawOverlay();
	}

	@Override
	public void reset() {
		super.reset();
		disposeMembers();
	}

	@Override
	public void dispose() {
		disposeMembers();
		super.dispose();
	}

	private void disposeMembers() {
		for (int i = 0; i < members.size(); i++) members.get(i).dispose();
		members.clear();
	}

}
