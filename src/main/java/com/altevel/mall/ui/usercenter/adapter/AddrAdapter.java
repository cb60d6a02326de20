/*
 * Shows saved addresses as RecyclerView rows plus a trailing "add" row, with at most ten rows. The
 * owning UserAddrActivity supplies data through update and registers click and menu-key listeners,
 * which onBindViewHolder calls with the bound position. The add row instead starts
 * UserAddrAddActivity for a result. getItemCount and getItemViewType together place the add row,
 * and both treat a null list as holding only that row.
 */
package com.altevel.mall.ui.usercenter.adapter;

import android.content.ComponentName;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.altevel.mall.R;
import com.altevel.mall.mvp.model.entity.Address;
import com.altevel.mall.ui.usercenter.UserAddrActivity;
import com.altevel.mall.ui.usercenter.UserAddrAddActivity;

import java.util.List;

public class AddrAdapter extends RecyclerView.Adapter<AddrAdapter.AddrViewHolder> {
    /**
     * View type of the add row; address rows use the base adapter's type 0.
     */
    private final int TYPE_ADD = 1;
    private final int MAX_SIZE = 10;
    /**
     * The concrete activity is kept because the add row needs its getIntent and
     * startActivityForResult.
     */
    private UserAddrActivity context;
    private List<Address> addresses;

    private OnItemClickListener onItemClickListener;
    private OnKeyMenuListener onKeyListener;

    public AddrAdapter(UserAddrActivity context) {
        this.context = context;

    }

    /**
     * Swaps the list reference without notifying, so rows change only after a separate notify
     * call.
     */
    public void update(List<Address> infos) {
        this.addresses = infos;
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    public void setOnKeyListener(OnKeyMenuListener onKeyListener) {
        this.onKeyListener = onKeyListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public AddrAdapter.AddrViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        return new AddrViewHolder(layoutInflater.inflate(R.layout.item_addr_manage, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AddrViewHolder viewHolder, final int i) {
        int type = getItemViewType(i);
        if (type == TYPE_ADD) {
            // Both visibilities are set in each branch because a recycled holder may last have
            // shown the other type.
            viewHolder.itemAddr.setVisibility(View.GONE);
            viewHolder.addAddr.setVisibility(View.VISIBLE);
            viewHolder.itemView.setOnClickListener(v -> {
                ComponentName component = new ComponentName(context,UserAddrAddActivity.class);
                Intent intent = new Intent();
                intent.setComponent(component);
                // A formId extra of 0 gives type_add_and_user. A missing extra reads as -1 and,
                // like any other value, gives type_add.
                if (context.getIntent()!=null&&context.getIntent().getIntExtra("formId",-1)==0){
                    intent.putExtra("type","type_add_and_user");
                }else {
                    intent.putExtra("type","type_add");
                }
                // The result comes back to UserAddrActivity under request code SAVE_AND_USE.
                context.startActivityForResult(intent,UserAddrActivity.SAVE_AND_USE);
            });
        } else {
            viewHolder.addAddr.setVisibility(View.GONE);
            viewHolder.itemAddr.setVisibility(View.VISIBLE);
            viewHolder.name.setText(addresses.get(i).getName());
            viewHolder.phone.setText(addresses.get(i).getPhone());
            viewHolder.addr.setText(addresses.get(i).getAddre() + addresses.get(i).getDetail());
            if (addresses.get(i).getIsDefault() == 1) {
                viewHolder.isDefault.setVisibility(View.VISIBLE);
            } else {
                viewHolder.isDefault.setVisibility(View.GONE);
            }
            // The position is captured at bind time, but the listener field is read at click time,
            // so a listener set after binding is still used.
            viewHolder.itemView.setOnClickListener((v) -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, i);
                }
            });

            viewHolder.itemView.setOnKeyListener((v, keyCode, keyEvent) -> {
                // Only a menu-key ACTION_DOWN goes to the listener, and its result decides whether
                // the key is consumed. Every other key returns false so default handling goes on.
                if (keyCode == KeyEvent.KEYCODE_MENU && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (onKeyListener != null) return onKeyListener.onKey(v, keyCode, i);
                }
                return false;
            });
        }
    }

    @Override
    public int getItemCount() {
        if (addresses != null) {
            // Below ten addresses one extra row is added, so 3 addresses give 4 rows. At ten or
            // more only the first ten addresses show and there is no add row.
            return addresses.size() < MAX_SIZE ? addresses.size() + 1 : MAX_SIZE;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Without data only the "add" item is shown
        if (addresses == null) {
            return TYPE_ADD;
        }
        // The add row sits at position addresses.size() only while the list is under MAX_SIZE.
        // Size 3 makes position 3 TYPE_ADD; size 10 makes no position TYPE_ADD.
        return position != addresses.size() || addresses.size() >= MAX_SIZE ? super.getItemViewType(position) : TYPE_ADD;
    }

    class AddrViewHolder extends RecyclerView.ViewHolder {
        FrameLayout itemAddr;
        TextView name, phone, addr, isDefault;
        ImageView addAddr;

        public AddrViewHolder(View itemView) {
            super(itemView);
            itemAddr = itemView.findViewById(R.id.addr_item);
            name = itemView.findViewById(R.id.name);
            phone = itemView.findViewById(R.id.phone);
            addr = itemView.findViewById(R.id.addr);
            isDefault = itemView.findViewById(R.id.isDefault);
            addAddr = itemView.findViewById(R.id.add_addr_image);
        }
    }

    public interface OnItemClickListener {
         void onClick(View v, int position);
    }

    public interface OnKeyMenuListener {
         boolean onKey(View v, int keyCode, int position);
    }

    /**
     * Needs the list to be set already. The full refresh rebinds rows so positions captured in
     * listeners match the shortened list.
     */
    public void notifyItemRemove(int index) {
        addresses.remove(index);
        notifyDataSetChanged();
    }
}
