// Stand-in for One UI's SESL interface androidx.picker.util.SeslAnimationListener (end of a
// picker's start-up scroll animation; Samsung's picker library, not on any registry).
package androidx.picker.util;

public interface SeslAnimationListener {
    void onAnimationEnd();
}
