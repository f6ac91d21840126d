/*
 * Pages through a post's photos and decodes each one off the main thread. A bind resets the page
 * to a spinner and starts a load on the io scheduler. The result goes to PhotoBindConsumer, or
 * PhotoErrorConsumer on failure, on the main thread. Every load joins one CompositeDisposable, and
 * each holder keeps its own load so that a rebind can drop the old one. Detaching the adapter from
 * its RecyclerView clears every load.
 */
package com.brivivel.android.app.adapters.timeline

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.timeline.PhotoBindConsumer
import app.timeline.PhotoErrorConsumer
import com.brivivel.android.app.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import java.net.URL

/**
 * The photos of a post, one a page. Each loads with a spinner; a failed one offers a retry on tap;
 * a loaded one reports taps to [onItemClickListener] unless clicks are disabled.
 */
class PhotosPagerAdapter(private val photos: List<Uri>, private val clickDisabled: Boolean) :
        RecyclerView.Adapter<PhotosPagerAdapter.ViewHolder>() {

    fun interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    @JvmField
    var onItemClickListener: OnItemClickListener = OnItemClickListener { }

    private val disposables = CompositeDisposable()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField
        val imageView: ImageView = view.findViewById(R.id.photo_image_view)

        @JvmField
        val progressBar: ContentLoadingProgressBar = view.findViewById(R.id.progress_bar)

        @JvmField
        val retryHolder: View = view.findViewById(R.id.retry_holder)

        @JvmField
        var photoLoad: Disposable? = null
    }

    override fun getItemCount() = photos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_timeline_photo, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        loadImage(holder, photos[position], clickDisabled, position)
    }

    /**
     * Hides the retry view, removes the click listener and the image, and shows the spinner. This
     * way nothing from an earlier photo or failure shows while this photo decodes.
     */
    fun loadImage(holder: ViewHolder, uri: Uri, clickDisabled: Boolean, position: Int) {
        holder.retryHolder.visibility = View.GONE
        holder.imageView.setOnClickListener(null)
        holder.imageView.setImageDrawable(null)
        holder.progressBar.show()
        // CompositeDisposable.remove also disposes the removed load, so a recycled holder cannot
        // receive the previous photo's bitmap after this one.
        holder.photoLoad?.let { disposables.remove(it) }
        // The background task holds the application context, not the view's context.
        val context = holder.imageView.context.applicationContext
        val load = Single.fromCallable { decode(context, uri) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { holder.imageView.setImageBitmap(it) }
                .subscribe(PhotoBindConsumer(this, holder, clickDisabled, position),
                        PhotoErrorConsumer(this, holder, uri, clickDisabled, position))
        holder.photoLoad = load
        disposables.add(load)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // clear disposes every pending load but leaves the container usable for later binds.
        disposables.clear()
    }

    private fun decode(context: Context, uri: Uri): Bitmap {
        // http and https are read through URL.openStream. Other schemes go to the ContentResolver,
        // and a null stream from it becomes an IOException.
        val stream = when (uri.scheme) {
            "http", "https" -> URL(uri.toString()).openStream()
            else -> context.contentResolver.openInputStream(uri)
        } ?: throw IOException("Cannot open $uri")
        // decodeStream returns null for data it cannot decode; that becomes an IOException so the
        // error consumer runs. use closes the stream in both cases.
        return stream.use { BitmapFactory.decodeStream(it) } ?: throw IOException("Not an image: $uri")
    }
}
