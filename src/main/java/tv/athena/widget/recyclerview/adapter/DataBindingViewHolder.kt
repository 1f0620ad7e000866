/*
 * A view holder that carries its row's data binding, which must be assigned before it is first
 * read or the read throws.
 */
package tv.athena.widget.recyclerview.adapter

import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.View

class DataBindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var binding: ViewDataBinding
}
