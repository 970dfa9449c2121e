package com.syrafen.coldchainpad.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/** The same space around every cell of a grid. */
class GridItemDecoration(context: Context, @DimenRes space: Int) : RecyclerView.ItemDecoration() {
    private val half = context.resources.getDimensionPixelSize(space) / 2

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(half, half, half, half)
    }
}
