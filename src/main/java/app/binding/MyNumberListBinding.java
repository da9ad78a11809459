/*
 * Holds four typed views for a card: a title, a detail text and a RecyclerView list. A subclass
 * takes them from its mapped view array and passes them here.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MyNumberListBinding extends ViewDataBinding {
    public final TextView detail;
    public final RecyclerView numberList;
    public final CardView card;
    public final TextView title;

    /**
     * Parameter order is detail, list, card, title, and subclasses must cast their slots to match
     * it.
     */
    public MyNumberListBinding(Object bindingComponent, View view, int localFieldCount, TextView detail, RecyclerView numberList, CardView card, TextView title) {
        super(bindingComponent, view, localFieldCount);
        this.detail = detail;
        this.numberList = numberList;
        this.card = card;
        this.title = title;
    }
}
