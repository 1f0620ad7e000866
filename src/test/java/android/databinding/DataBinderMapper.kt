// The hosting app's part of data binding, as its data-binding compiler would generate it from the
// app's layouts: the one binding of the example's item layout.
package android.databinding

import android.view.View
import tv.athena.widget.R
import tv.athena.widget.example.ExampleItemBinding

interface DataBindingComponent

class DataBinderMapper {

    fun getDataBinder(component : DataBindingComponent?, view : View, layoutId : Int) : ViewDataBinding? =
        if (layoutId == R.layout.example_item) ExampleItemBinding(component, view) else null

    fun getDataBinder(component : DataBindingComponent?, views : Array<View>, layoutId : Int) : ViewDataBinding? = null

    fun getLayoutId(tag : String?) = 0

    fun convertBrIdToString(id : Int) : String? = null

    companion object {
        const val TARGET_MIN_SDK = 14
    }
}
