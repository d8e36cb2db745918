/*
 * Runnable whose mode is fixed by the constructor used. Kind 0 forwards a font loader's position
 * and result to the loader's callback. Kind 1 replaces a menu view's adapter items and selects the
 * given index in its grid. Fields are loosely typed and cast back in run according to kind.
 */
package app.font;

import androidx.leanback.widget.VerticalGridView;

import java.io.Serializable;
import java.util.List;

import app.menu.MenuAdapter;
import ru.vellanix.fnl.atv.ui.menu.MenuView;

public final class PendingUpdate implements Runnable {
    public final int kind;
    public final Object target;
    public final int position;
    public final Object payload;

    public PendingUpdate(FontLoader outer, int position, Serializable result) {
        this.kind = 0;
        target = outer;
        this.position = position;
        payload = result;
    }

    /**
     * The same index goes to the adapter and becomes the grid's selected position.
     */
    public PendingUpdate(MenuView target, List items, int currentIndex) {
        this.kind = 1;
        this.target = target;
        payload = items;
        position = currentIndex;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                FontLoader loader = (FontLoader) target;
                loader.callback.deliverResult(position, (Serializable) payload);
                break;
            }
            default: {
                MenuView menu = (MenuView) target;
                final MenuAdapter adapter;
                adapter = menu.adapter;
                List itemList = (List) payload;
                // Items are replaced before the selection is set, so the selected position applies
                // to the new list.
                adapter.setItems(position, itemList);
                ((VerticalGridView) menu.binding.menuGrid).setSelectedPosition(position);
                break;
            }
        }
    }
}
