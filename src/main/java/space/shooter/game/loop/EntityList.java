/*
 * Holds one category of game entities and runs their per-frame update, drawing, hit tests and
 * random picks. A `GroupEntity` entry is a container whose members are handled one by one for hit
 * tests, area kills and random picks, while update, draw and dispose go to the entry itself.
 * `updateAll` removes and disposes entries whose `isDone` reports true. `collideWith` tests every
 * enabled member of this list against every enabled member of another list using axis-aligned
 * boxes. The working lists are reused fields, so results from one call are overwritten by the
 * next.
 */
package space.shooter.game.loop;

import java.util.ArrayList;

import space.shooter.game.entity.Bullet;
import space.shooter.game.entity.GroupEntity;
import space.shooter.game.util.MathUtil;
import space.shooter.wrap.gfx.Gl;

public class EntityList {
   /**
    * Refilled by `collectActive` on each call, so a list returned earlier changes when
    * `removeInCircle` or `pickRandom` runs again.
    */
   private ArrayList<Bullet> flatList = new ArrayList<>();
   /**
    * Scratch lists for `collideWith`: `scratchA` holds the members of one entity of this list,
    * `scratchB` those of one entity of the other list.
    */
   private ArrayList<Bullet> scratchA = new ArrayList<>();
   private ArrayList<Bullet> scratchB = new ArrayList<>();
   private ArrayList<Bullet> entities = new ArrayList<>(100);

   // Flattens groups and keeps only entities with health left
   private ArrayList<Bullet> collectActive() {
      this.flatList.clear();

      for(int i = 0; i < this.entities.size(); ++i) {
         Bullet entity = this.entities.get(i);
         // A group entry is never added itself, only its members with health above zero; a member
         // is not unpacked further even if it is a group.
         if (entity instanceof GroupEntity) {
            GroupEntity group = (GroupEntity)entity;

            for(int j = 0; j < group.members.size(); ++j) {
               Bullet member = group.members.get(j);
               if (member.health > 0) {
                  this.flatList.add(member);
               }
            }
         } else if (entity.health > 0) {
            this.flatList.add(entity);
         }
      }

      return this.flatList;
   }

   public void removeInCircle(float centerX, float centerY, float radiusSquared) {
      ArrayList<Bullet> active = this.collectActive();

      for(int i = 0; i < active.size(); ++i) {
         Bullet entity = active.get(i);
         // Squared distance against squared radius avoids a square root; with center (0,0) and
         // radiusSquared 25, an entity at (3,4) gives 9+16=25 and is hit.
         if ((entity.posX - centerX) * (entity.posX - centerX) + (entity.posY - centerY) * (entity.posY - centerY) <= radiusSquared) {
            // The entity is only marked by zeroing its health; it is not removed from the list
            // here.
            entity.health = 0;
         }
      }

   }

   public void collideWith(EntityList other) {
      this.scratchB.clear();

      for(int i = this.entities.size() - 1; i >= 0; --i) {
         Bullet entity = this.entities.get(i);
         this.scratchA.clear();
         if (entity instanceof GroupEntity) {
            // Members are copied regardless of health; health is checked per pair below, so an
            // entity killed earlier in this loop stops taking hits at once.
            ArrayList members = ((GroupEntity)entity).members;

            for(int j = 0; j < members.size(); ++j) {
               ((ArrayList)this.scratchA).add(members.get(j));
            }
         } else {
            this.scratchA.add(entity);
         }

         for(int j = this.scratchA.size() - 1; j >= 0; --j) {
            Bullet first = this.scratchA.get(j);
            if (!first.collisionsDisabled) {
               // World-space box edges, made from the position plus the entity's relative offsets.
               float bottom = first.posY + first.bottom;
               float top = first.posY + first.top;
               float left = first.posX + first.left;
               float right = first.posX + first.right;

               for(int k = other.entities.size() - 1; k >= 0; --k) {
                  Bullet target = other.entities.get(k);
                  if (!target.collisionsDisabled) {
                     this.scratchB.clear();
                     if (target instanceof GroupEntity) {
                        ArrayList targetMembers = ((GroupEntity)target).members;

                        for(int m = 0; m < targetMembers.size(); ++m) {
                           ((ArrayList)this.scratchB).add(targetMembers.get(m));
                        }
                     } else {
                        this.scratchB.add(target);
                     }

                     for(int m = this.scratchB.size() - 1; m >= 0; --m) {
                        Bullet second = this.scratchB.get(m);
                        if (!second.collisionsDisabled) {
                           float otherBottom = second.posY + second.bottom;
                           float otherTop = second.posY + second.top;
                           float otherLeft = second.posX + second.left;
                           float otherRight = second.posX + second.right;
                           // Boxes overlap unless one lies wholly above, below, left or right of
                           // the other; edges that only touch still count as a hit.
                           if (first.health > 0 && second.health > 0 && !(top < otherBottom) && !(bottom > otherTop) && !(right < otherLeft) && !(left > otherRight)) {
                              // Both damage values are read before either handler runs, so a
                              // handler changing its own damage can't affect what the other side
                              // receives.
                              int firstDamage = first.damage;
                              first.onCollision(second, second.damage);
                              second.onCollision(first, firstDamage);
                           }
                        }
                     }
                  }
               }
            }
         }
      }

   }

   public void add(Bullet entity) {
      this.entities.add(entity);
   }

   public boolean isEmpty() {
      return this.entities.isEmpty();
   }

   public void disposeAll() {
      for(int i = 0; i < this.entities.size(); ++i) {
         this.entities.get(i).dispose();
      }

      this.entities.clear();
   }

   public void updateAll() {
      // Walking backwards lets `remove(i)` shift only entries already visited.
      for(int i = this.entities.size() - 1; i >= 0; --i) {
         Bullet entity = this.entities.get(i);
         entity.update();
         if (entity.isDone()) {
            this.entities.remove(i);
            entity.dispose();
         }
      }

   }

   public void drawAll() {
      for(int i = 0; i < this.entities.size(); ++i) {
         // Each draw runs inside its own matrix push/pop, so a transform set by one entity does
         // not carry over to the next.
         Gl.pushMatrix();
         this.entities.get(i).draw();
         Gl.popMatrix();
      }

   }

   public void drawOverlay() {
      for(int i = 0; i < this.entities.size(); ++i) {
         Gl.pushMatrix();
         this.entities.get(i).drawOverlay();
         Gl.popMatrix();
      }

   }

   public Bullet pickRandom() {
      ArrayList<Bullet> active = this.collectActive();
      // Yields null when no entity or group member has health left.
      return active.isEmpty() ? null : active.get(MathUtil.randomInt(0, active.size() - 1));
   }
}
