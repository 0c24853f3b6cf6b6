/*
 * Puts a ConstraintWidget into a WidgetGroup for one axis, with i 0 reading and writing m0 and i 1
 * using n0. It reuses the group whose id b matches the id stored on the widget. Otherwise a
 * container tries its children's groups, and failing that a new group takes the next id from the
 * static counter WidgetGroup.f. After adding the widget, it writes the group id back to the widget
 * and calls b on the widget's members with the same group and arrayList, so that arrayList is
 * shared across all these calls.
 */
package unnamed;

import java.util.ArrayList;

public abstract class LayoutGroupResolver {

 public static WidgetGroup resolveGroup(ConstraintWidget c,
  int i,
  ArrayList arrayList,
  WidgetGroup screen) {
  int j;
  int gid;
  if (i == 0) {
   gid = c.m0;
  }
  else {
   gid = c.n0;
  }
  // If the widget already names a different group, the passed group's c is called with the found
  // group, the passed group is removed from arrayList, and the found group is used instead.
  if (gid != -1 && (screen == null || gid != screen.b)) {
   j = 0;
   while (j < arrayList.size()) {
    WidgetGroup group = (WidgetGroup) arrayList.get(j);
    if (group.b == gid) {
     if (screen != null) {
      screen.c(i, group);
      arrayList.remove(screen);
     }
     screen = group;
     break;
    }
    j++;
   }
  }
  else if (gid != -1) {
   // The widget already names the passed group, so nothing changes.
   return screen;
  }
  // With no group yet, a container adopts the group of its first child that has an id on this axis
  // before a new group is created.
  if (screen == null) {
   if (c instanceof ConstraintContainer) {
    ConstraintContainer container = (ConstraintContainer) c;
    int k = 0;
    // look for the first child that already belongs to a group on this axis
    while (true) {
     if (k >= container.widgetCount) {
      gid = -1;
      break;
     }
     ConstraintWidget child = container.widgets[k];
     if (i == 0) {
      gid = child.m0;
      if (gid != -1) {
       break;
      }
     }
     if (i == 1) {
      gid = child.n0;
      if (gid != -1) {
       break;
      }
     }
     k++;
    }
    if (gid != -1) {
     for (j = 0; j < arrayList.size(); j++) {
      WidgetGroup group = (WidgetGroup) arrayList.get(j);
      if (group.b == gid) {
       screen = group;
       break;
      }
     }
    }
   }
   if (screen == null) {
    WidgetGroup group = new WidgetGroup();
    group.a = new ArrayList();
    group.d = null;
    group.e = -1;
    j = WidgetGroup.f;
    group.b = j;
    // Ids are handed out in sequence, e.g. if f is 5 the new group gets id 5 and f becomes 6.
    WidgetGroup.f = j + 1;
    group.c = i;
    screen = group;
   }
   arrayList.add(screen);
  }
  // Returning when the widget is already present keeps repeated visits from adding it twice or
  // calling b again.
  if (screen.a.contains(c)) {
   return screen;
  }
  screen.a.add(c);
  if (c instanceof ChainedWidget) {
   ChainedWidget chain = (ChainedWidget) c;
   int di = chain.orientation;
   chain.anchor.b(di == 0 ? 1 : 0, screen, arrayList);
  }
  gid = screen.b;
  if (i == 0) {
   c.m0 = gid;
   c.H.b(i, screen, arrayList);
   c.J.b(i, screen, arrayList);
  }
  else {
   c.n0 = gid;
   c.I.b(i, screen, arrayList);
   c.L.b(i, screen, arrayList);
   c.K.b(i, screen, arrayList);
  }
  c.O.b(i, screen, arrayList);
  return screen;
 }

 // true if either axis qualifies: behaviour 1 or 2, or 4 while the matching parent behaviour is not 2
 public static boolean hasFixedSide(int parentHorizontal, int parentVertical, int horizontal, int vertical) {
  return (horizontal == 1 || horizontal == 2 || (horizontal == 4 && parentHorizontal != 2))
   || (vertical == 1 || vertical == 2 || (vertical == 4 && parentVertical != 2));
 }
}
