/*
 * Drives a RecyclerView from an observable list, inflating each row with data binding from a
 * layout chosen per item. The layout resource returned by getLayoutRes also serves as the view
 * type, so onCreateViewHolder receives it directly. While the adapter is attached, a list-change
 * callback turns each list mutation into the matching notify call. Binding goes to an external
 * variable provider or to the subclass, and then click, long-click and child-click listeners are
 * installed on the row.
 */
package tv.athena.widget.recyclerview.adapter

import android.databinding.DataBindingUtil
import android.databinding.ObservableArrayList
import android.databinding.ObservableList
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseDataBindingAdapter<Model>() : RecyclerView.Adapter<DataBindingViewHolder>() {

    /**
     * Replacing the list rebinds every row. Assigning the same instance is ignored, so the
     * callback's items = sender does nothing when sender is the current list.
     */
    var items: ObservableArrayList<Model> = ObservableArrayList()
        set(value) {
            if (value === field) return
            // While attached, the change callback moves to the new list.
            if (hasObservers()) {
                field.removeOnListChangedCallback(onListChangedCallback)
                value.addOnListChangedCallback(onListChangedCallback)
            }
            field = value
            notifyDataSetChanged()
        }

    /**
     * Maps each ObservableList change onto the RecyclerView notification of the same kind and
     * range; for example, inserting 2 items at index 3 becomes notifyItemRangeInserted(3, 2).
     */
    private val onListChangedCallback: ObservableList.OnListChangedCallback<ObservableArrayList<Model>> =
        object : ObservableList.OnListChangedCallback<ObservableArrayList<Model>>() {
            override fun onChanged(sender: ObservableArrayList<Model>) {
                items = sender
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(
                sender: ObservableArrayList<Model>,
                positionStart: Int,
                itemCount: Int
            ) {
                items = sender
                notifyItemRangeChanged(positionStart, itemCount)
            }

            override fun onItemRangeInserted(
                sender: ObservableArrayList<Model>,
                positionStart: Int,
                itemCount: Int
            ) {
                items = sender
                notifyItemRangeInserted(positionStart, itemCount)
            }

            override fun onItemRangeMoved(
                sender: ObservableArrayList<Model>,
                fromPosition: Int,
                toPosition: Int,
                itemCount: Int
            ) {
                items = sender
                notifyItemMoved(fromPosition, toPosition)
            }

            override fun onItemRangeRemoved(
                sender: ObservableArrayList<Model>,
                positionStart: Int,
                itemCount: Int
            ) {
                items = sender
                notifyItemRangeRemoved(positionStart, itemCount)
            }
        }

    /**
     * When set, the provider takes the place of onBindItem for every row.
     */
    private var itemVariableProvider: ItemVariableProvider<Model>? = null
    private var itemLongClickListener: ((Model, Int) -> Boolean)? = null
    private var itemClickListener: ((Model, Int) -> Unit)? = null
    /**
     * Child click handlers keyed by view id; adding a second handler for the same id replaces the
     * first, and the map is created on first use.
     */
    private var childClick: MutableMap<Int, ((View, Model, Int) -> Unit)?>? = null

    /**
     * A full rebind is needed because listeners are only installed in onBindViewHolder, so rows
     * already shown would otherwise keep no listener.
     */
    fun setOnItemClickListener(onItemClick: ((Model, Int) -> Unit)?) {
        this.itemClickListener = onItemClick
        notifyDataSetChanged()
    }

    fun setOnItemLongClickListener(onItemLongClick: ((Model, Int) -> Boolean)?) {
        this.itemLongClickListener = onItemLongClick
        notifyDataSetChanged()
    }

    fun setItemVariableProvider(provider: ItemVariableProvider<Model>?) {
        this.itemVariableProvider = provider
        notifyDataSetChanged()
    }

    fun addOnChildClickListener(viewId: Int, onItemChildClick: ((View, Model, Int) -> Unit)?) {
        if (childClick == null) {
            childClick = mutableMapOf()
        }
        childClick?.put(viewId, onItemChildClick)
        notifyDataSetChanged()
    }

    /**
     * Lets a caller bind an item's variables in place of the subclass; as a fun interface it
     * accepts a lambda.
     */
    fun interface ItemVariableProvider<T> {
        fun bingItemVariable(itemView: View, binding: ViewDataBinding, item: T)
    }

    /**
     * viewType is the layout resource from getItemViewType, so it goes straight to the inflater;
     * attachToParent is false because RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder {
        val binding =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                viewType,
                parent,
                false
            )
        val holder = DataBindingViewHolder(binding.root)
        holder.binding = binding
        return holder
    }

    override fun onBindViewHolder(holder: DataBindingViewHolder, position: Int) {
        if (itemVariableProvider != null) {
            itemVariableProvider!!.bingItemVariable(
                holder.itemView,
                holder.binding,
                items[position]
            )
        } else {
            onBindItem(holder.itemView, holder.binding, items[position])
        }
        // Listeners are installed on every bind because holders are recycled across positions. If
        // a listener is null at bind time, any previously installed wrapper stays in place, finds
        // the field null when clicked and does nothing.
        addItemClick(holder)
        addItemLongClick(holder)
        addChildClick(holder)
    }

    private fun addChildClick(holder: DataBindingViewHolder) {
        childClick?.forEach { entry ->
            holder.itemView.findViewById<View>(entry.key)?.let {
                it.setOnClickListener { child ->
                    val position = holder.adapterPosition
                    if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                    entry.value?.invoke(child, items[position], position)
                }
            }
        }
    }

    private fun addItemLongClick(holder: DataBindingViewHolder) {
        itemLongClickListener?.let {
            holder.itemView.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(it: View?): Boolean {
                    // The listener is read at click time, so a later replacement applies without a
                    // rebind; a cleared listener returns false and leaves the long press
                    // unconsumed. The position is read then too, as rows shift without a rebind;
                    // a removed row has none.
                    val position = holder.adapterPosition
                    if (position == RecyclerView.NO_POSITION) return false
                    return itemLongClickListener?.invoke(items[position], position) ?: false
                }
            })
        }
    }

    private fun addItemClick(holder: DataBindingViewHolder) {
        itemClickListener?.let {
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    val position = holder.adapterPosition
                    if (position == RecyclerView.NO_POSITION) return
                    itemClickListener?.invoke(items[position], position)
                }
            })
        }
    }

    abstract fun onBindItem(itemView: View, binding: ViewDataBinding, item: Model)
    /**
     * The returned id is both the view type and the layout that gets inflated, so different
     * layouts must return different ids.
     */
    abstract fun getLayoutRes(item: Model, position: Int): Int

    override fun getItemViewType(position: Int): Int = getLayoutRes(items[position], position)
    override fun getItemCount(): Int = items.size

    /**
     * The callback is registered only while attached, so list changes made while detached produce
     * no notifications; the items setter uses hasObservers to decide whether to move it.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.items.addOnListChangedCallback(onListChangedCallback)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.items.removeOnListChangedCallback(onListChangedCallback)
    }

}
