// Stand-in for androidx.viewbinding:viewbinding's ViewBinding, which the served repositories
// don't have: the interface every binding class implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {

   View getRoot();
}
