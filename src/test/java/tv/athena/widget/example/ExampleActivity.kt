/*
 * Example screen used by the tests. It inflates example_activity and wires the EmotionsView to the
 * EditText. It turns YY face codes in a TextView's text into images and loads an image file, cut
 * to a circle, through ImageLoaderBindingAdapter. It also fills a RecyclerView through
 * ExampleAdapter. adapter is public so tests can change its items and listeners after setup.
 */
package tv.athena.widget.example

import android.app.Activity
import android.databinding.DataBindingComponent
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import tv.athena.widget.R
import tv.athena.widget.databinding.ImageLoaderBindingAdapter
import tv.athena.widget.emotion.EmotionsView
import tv.athena.widget.recyclerview.adapter.BaseDataBindingAdapter
import tv.athena.widget.richtext.YyEmotionFilter
import java.io.File

/**
 * The hosting app's part: one screen with the library's controls together.
 */
class ExampleActivity : Activity() {

    val adapter = ExampleAdapter()

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.example_activity)
        findViewById<EmotionsView>(R.id.emotions).setEditText(findViewById<EditText>(R.id.edit))

        val richText = findViewById<TextView>(R.id.rich_text)
        val text = SpannableString("Hello /{wx and /{dx")
        // parseSpannable adds image spans to text in place, sized from the TextView's text size in
        // pixels, so the text is set on the view only afterwards. The two codes give two spans.
        YyEmotionFilter().parseSpannable(this, text, richText.textSize.toInt())
        richText.text = text

        val file = File(cacheDir, "face.png")
        // The drawable resource is copied to a cache file so the loader can read it by a file:
        // URI. use closes both streams, even when the copy fails.
        resources.openRawResource(R.drawable.emotion_yy_fwx).use { input -> file.outputStream().use { input.copyTo(it) } }
        ImageLoaderBindingAdapter.loadImage(findViewById<ImageView>(R.id.image), file.toURI().toString(),
            null, true, 0f, 0, null, 0f, null, false, false, null, null)

        findViewById<RecyclerView>(R.id.list).adapter = adapter
        // Items are added after the adapter is attached, and rows still appear because the adapter
        // follows changes to its observable list.
        adapter.items.addAll(listOf("one", "two", "three"))
    }
}

class ExampleAdapter : BaseDataBindingAdapter<String>() {

    /**
     * Every item uses the same layout, which DataBinderMapper binds as ExampleItemBinding.
     */
    override fun getLayoutRes(item : String, position : Int) = R.layout.example_item

    override fun onBindItem(itemView : View, binding : ViewDataBinding, item : String) {
        (binding as ExampleItemBinding).name.text = item
    }
}

/**
 * What the data-binding compiler would make of example_item.xml.
 */
class ExampleItemBinding(component : DataBindingComponent?, root : View) : ViewDataBinding(component, root, 0) {

    /**
     * The one view of example_item, looked up once from the root.
     */
    val name : TextView = root.findViewById(R.id.name)

    /**
     * The binding has no variables or observed fields. Its hooks return false or do nothing, and
     * the row text is set by hand in onBindItem or by a provider.
     */
    override fun onFieldChange(localFieldId : Int, `object` : Any?, fieldId : Int) = false

    override fun setVariable(variableId : Int, value : Any?) = false

    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings() = false
}
