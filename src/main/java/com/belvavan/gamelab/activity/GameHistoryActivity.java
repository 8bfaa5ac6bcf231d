/*
 * Lists a player's rounds in one game. onCreate wires the recycler to the adapter, reads the game
 * from the "app" extra as JSON, and requests one batch of rounds with the stored access token. The
 * callback hands the rounds to the adapter, which binds each row through bindRound.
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
import com.belvavan.gamelab.bean.PlayerRound;
import com.belvavan.gamelab.network.Protocol$GetRoundsRsp;
import com.transsion.belvavan.paysdk.account.adapter.CommonAdapter;
import com.transsion.belvavan.paysdk.account.adapter.CommonViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The player's rounds in one game (the "app" extra), newest page first, with each round's result.
 */
public class GameHistoryActivity extends AppCompatActivity {

    /**
     * The adapter is built from the row layout and bindRound, so the method below fills every row.
     */
    public CommonAdapter<PlayerRound> roundAdapter = new CommonAdapter<>(R.layout.item_game_round, this::bindRound);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_history);
        ((TextView) findViewById(R.id.title_view)).setText(R.string.gamelab_game_history);
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(roundAdapter);

        // If the extra yields no Application, the screen closes before any request, since the
        // request needs the game's sdkkey.
        Application app = JsonHelper.getInstance().fromJson(getIntent().getStringExtra("app"), Application.class);
        if (app == null) {
            finish();
            return;
        }
        // When no token is stored, an empty string is sent and the request still goes out.
        String accessToken = PrefsHelper.getPref(this, "ACCESS_TOKEN", "");
        // The arguments 0 and 20 ask for a single batch, and this screen requests no further
        // pages.
        GameApi.getRounds(app.sdkkey, accessToken, 0, 20, new ApiCallback<Protocol$GetRoundsRsp>() {
            @Override
            public void onResult(Protocol$GetRoundsRsp rsp) {
                // A null response, or one without Rounds, leaves the list as it was.
                if (rsp != null && rsp.Rounds != null) {
                    roundAdapter.updateData(rsp.Rounds, false);
                }
            }
        });
    }

    /**
     * Binds one row with the round id in a formatted string, a state label, and the time shown in
     * the device's default time zone.
     */
    private void bindRound(int position, CommonViewHolder holder, PlayerRound round) {
        ((TextView) holder.findView(R.id.roundid)).setText(getString(R.string.gamelab_round_id, round.RoundId));
        // Any GameState other than win, lose or draw shows as undecided.
        int state;
        switch (round.GameState) {
            case PlayerRound.GAMESTATE_WIN:
                state = R.string.gamelab_win;
                break;
            case PlayerRound.GAMESTATE_LOSE:
                state = R.string.gamelab_lose;
                break;
            case PlayerRound.GAMESTATE_DRAW:
                state = R.string.gamelab_draw;
                break;
            default:
                state = R.string.gamelab_undecided;
        }
        ((TextView) holder.findView(R.id.state)).setText(state);
        // GameTime is in seconds.
        ((TextView) holder.findView(R.id.time)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(round.GameTime * 1000L)));
    }
}
