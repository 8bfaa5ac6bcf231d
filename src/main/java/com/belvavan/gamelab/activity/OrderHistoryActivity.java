/*
 * Lists a player's coin orders in one game, using the same flow as the rounds screen. onCreate
 * reads the game from the "app" extra, requests one batch of orders with the stored access token,
 * and passes the result to the adapter, which binds rows through bindOrder.
 */
package com.belvavan.gamelab.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.api.ApiCallback;
import app.network.api.GameApi;
import app.support.PrefsHelper;
import app.util2.JsonHelper;

import com.belvavan.gamelab.R;
import com.belvavan.gamelab.bean.Application;
import com.belvavan.gamelab.bean.Order;
import com.belvavan.gamelab.network.Protocol$GetOrdersRsp;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The player's coin orders in one game (the "app" extra): order number, amount, state and time.
 */
public class OrderHistoryActivity extends AppCompatActivity {

    /**
     * The adapter binds every row through bindOrder with the order row layout.
     */
    public CommonAdapter<Order> orderAdapter = new CommonAdapter<>(R.layout.item_game_order, this::bindOrder);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        ((TextView) findViewById(R.id.title_view)).setText(R.string.gamelab_order_history);
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(orderAdapter);

        // If no Application can be read from the extra, the screen finishes without making a
        // request.
        Application app = JsonHelper.getInstance().fromJson(getIntent().getStringExtra("app"), Application.class);
        if (app == null) {
            finish();
            return;
        }
        // A missing token falls back to an empty string, and the request is still made.
        String accessToken = PrefsHelper.getPref(this, "ACCESS_TOKEN", "");
        // The arguments 0 and 20 ask for a single batch, and nothing here loads more.
        GameApi.getOrders(app.sdkkey, accessToken, 0, 20, new ApiCallback<Protocol$GetOrdersRsp>() {
            @Override
            public void onResult(Protocol$GetOrdersRsp rsp) {
                // When the response is null or has no Orders, the adapter is left unchanged.
                if (rsp != null && rsp.Orders != null) {
                    orderAdapter.updateData(rsp.Orders, false);
                }
            }
        });
    }

    /**
     * The state text is TxnState exactly as received. The amount is joined with its currency code
     * by a space, for example "50 USD", and the time is shown in the default time zone.
     */
    private void bindOrder(int position, CommonViewHolder holder, Order order) {
        ((TextView) holder.findView(R.id.orderid)).setText(getString(R.string.gamelab_order_number) + " " + order.OrderId);
        ((TextView) holder.findView(R.id.amount)).setText(order.Amount + " " + order.CurrencyCode);
        ((TextView) holder.findView(R.id.state)).setText(order.TxnState);
        // OrderTime is in seconds.
        ((TextView) holder.findView(R.id.time)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(order.OrderTime * 1000L)));
    }
}
