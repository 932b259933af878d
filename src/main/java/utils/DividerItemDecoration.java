/*
 * Draws a horizontal divider drawable beneath each visible row of a RecyclerView, spanning the
 * list's width inside its left and right padding.
 */
package utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import truatvl.com.belroro.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public DividerItemDecoration(Context context) {
        // From Lollipop on, the themed getDrawable overload is used so theme attributes in the
        // drawable resolve; older versions only offer the overload without a theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            divider = context.getResources().getDrawable(R.drawable.line_divider, context.getTheme());
        } else {
            divider = context.getResources().getDrawable(R.drawable.line_divider);
        }
    }

    /**
     * Runs before the item views are drawn, and only the children currently attached are visited,
     * so rows scrolled off screen get no divider.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State parentState) {

        //Obtenemos el padding en el eje X ened donde se dibujará el divisor
        int left = parent.getPaddingLeft();

        //Obtenemos el ancho del recyclerview donde se dibujará el divisor
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount(); //Número de filas del recyclerview

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i); //Obtenemos un hijo en una posición (row) específica

            RecyclerView.LayoutParams paramsListView = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider sits below the child's bottom margin and is as tall as the drawable's
            // intrinsic height; for example, child bottom 200, margin 4 and height 2 give vertical
            // bounds from 204 to 206.
            int top = child.getBottom() + paramsListView.bottomMargin; //obtenemos el top en y en donde se dibujara el divisor
            int bottom = top + divider.getIntrinsicHeight(); //obtenemos el bottom en y donde se dublijara nuestro divisor

            divider.setBounds(left, top, right, bottom); //Establecemos los limites de nuestro divisor
            divider.draw(c); //Se invoca al método drawn donde dibujaremos nuestro divisor ya dentro de nuestro canvas

        }

    }

}
