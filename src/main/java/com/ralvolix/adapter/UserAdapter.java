/*
 * RecyclerView adapter that shows each User as a card with the name and an image decoded from its
 * file path. Taps and long presses report the username to a StringCallback held in a static field,
 * so one listener set through setListener serves every instance. When no listener is set, touches
 * are ignored.
 */
package com.ralvolix.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvolix.R;
import com.ralvolix.callbacks.StringCallback;
import com.ralvolix.model.User;
import com.ralvolix.utils.AppUtils;

import java.util.ArrayList;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.UserViewHolder> {

    /**
     * Because it is static, it outlives any single adapter, and each setListener call replaces the
     * previous listener rather than adding one.
     */
    private static StringCallback listener;
    private ArrayList<User> users;

    public UserAdapter(ArrayList<User> data) {
        // The caller's list is kept by reference; changes to it reach the screen only after the
        // adapter is notified.
        this.users = data;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent only
        // supplies layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_card_view_user, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserViewHolder viewHolder, final int position) {
        viewHolder.name.setText(users.get(position).username);
        // The bitmap is decoded from file on every bind, including when a recycled card is
        // rebound.
        viewHolder.image.setImageBitmap(AppUtils.decodeBitmapFile(users.get(position).imageUrl));

        // Fresh listeners replace the recycled holder's old ones, so a card always reports the row
        // it was last bound to.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(users.get(position).username);
                }
            }
        });

        viewHolder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so the tap listener does not also fire
                // when the finger lifts.
                if (listener != null) {
                    listener.onItemLongClick(users.get(position).username);
                }

                return true;
            }
        });
    }


    @Override
    public int getItemCount() {
        return users.size();
    }

    public static void setListener(StringCallback callBack) {
        listener = callBack;
    }


    public static class UserViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        ImageView image;
        TextView name;

        public UserViewHolder(View itemView) {
            super(itemView);
            container = AppUtils.findView(itemView, R.id.userContainer, LinearLayout.class);
            image = AppUtils.findView(itemView, R.id.userImage, ImageView.class);
            name = AppUtils.findView(itemView, R.id.userName, TextView.class);
        }
    }
}
