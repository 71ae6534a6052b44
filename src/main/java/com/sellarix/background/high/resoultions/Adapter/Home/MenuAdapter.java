/*
 * Binds a shared list of MenuModel entries to rows of the slide-down menu list. Rows at positions
 * 0 and 1 show an icon beside a left-margined title, later rows hide the icon and centre a
 * full-width title, and the selected entry is tinted with the selection colour. The divider view
 * is shown only in the row at position 1. A click on a row's linearLayoutMenu is forwarded with
 * the adapter position to the listener registered through itemClickListener, whose owner updates
 * the selection flags in the same list and then calls notifyDataSetChanged to redraw.
 */
package com.sellarix.background.high.resoultions.Adapter.Home;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellarix.background.high.resoultions.Interface.ItemClickInterface;
import com.sellarix.background.high.resoultions.Model.MenuModel;
import com.sellarix.background.high.resoultions.R;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so selection flags that the owner changes in this list appear
     * at the next bind after a notify call.
     */
    private List<MenuModel> menuModelList;
    /**
     * Stays null until itemClickListener is called, and onClick ignores clicks while it is null.
     */
    private ItemClickInterface itemClickInterface;
    private Context context;


    public MenuAdapter(Context context, List<MenuModel> menuModelList) {
        this.menuModelList = menuModelList;
        this.context = context;
    }

    @Override
    public MenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but attachToRoot false, so the row gets layout params from the
        // RecyclerView and the RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_row_view, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuAdapter.ViewHolder holder, int position) {
        holder.textViewMenuTitle.setText(menuModelList.get(position).getStringMenuTitle());
        // Both branches set visibility and layout params because holders are recycled: a holder
        // last bound to row 3 (icon gone, match-parent title) can be reused for row 0 and must get
        // its icon and wrap-content title back.
        if (position > 1) {
            holder.imageViewMenu.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.textViewMenuTitle.setLayoutParams(layoutParams);
            holder.textViewMenuTitle.setGravity(Gravity.CENTER);
        } else {
            holder.imageViewMenu.setVisibility(View.VISIBLE);
            // The model's int is used directly as a drawable resource id, and only rows 0 and 1
            // ever reach this call.
            holder.imageViewMenu.setImageResource(menuModelList.get(position).getIntMenuId());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 20 is raw pixels, not dp, and spaces the title away from the icon.
            layoutParams.setMargins(20, 0, 0, 0);
            holder.textViewMenuTitle.setLayoutParams(layoutParams);
            holder.textViewMenuTitle.setGravity(Gravity.CENTER);
        }
        // Text and icon are tinted together. MULTIPLY multiplies the icon's pixels by the colour,
        // and the filter is also set on rows whose icon is gone.
        if (menuModelList.get(position).isBoolMenuSelect()) {
            holder.textViewMenuTitle.setTextColor(context.getResources().getColor(R.color.selected_item_color));
            holder.imageViewMenu.setColorFilter(ContextCompat.getColor(context, R.color.selected_item_color), PorterDuff.Mode.MULTIPLY);
        } else {
            holder.textViewMenuTitle.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.imageViewMenu.setColorFilter(ContextCompat.getColor(context, R.color.colorWhite), PorterDuff.Mode.MULTIPLY);
        }
        // Visibility is set in both branches so a recycled holder does not keep the divider from
        // an earlier bind at position 1.
        if (position == 1) {
            holder.relativeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.relativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any earlier listener, so only one receiver gets clicks at a time.
     */
    public void itemClickListener(ItemClickInterface itemClickInterface) {
        this.itemClickInterface = itemClickInterface;
    }

    @Override
    public int getItemCount() {
        return menuModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageViewMenu;
        private TextView textViewMenuTitle;
        private LinearLayout linearLayoutMenu;
        private RelativeLayout relativeLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.viewDevider);
            imageViewMenu = itemView.findViewById(R.id.imageViewMenu);
            textViewMenuTitle = itemView.findViewById(R.id.textViewMenuTitle);
            linearLayoutMenu = itemView.findViewById(R.id.linearLayoutMenu);
            // Only the inner linearLayoutMenu is a click target, not the whole itemView.
            linearLayoutMenu.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == linearLayoutMenu.getId()) {
                if (itemClickInterface != null) {
                    // getAdapterPosition gives the current position and can be
                    // RecyclerView.NO_POSITION (-1) while an adapter change is waiting for layout.
                    itemClickInterface.onClick(view, getAdapterPosition());
                }

            }
        }
    }
}
