// Stand-in for the mini-app SDK's RecommendAdapter (com.cloud.tmc.minicard.adapter): the mini card's
// list of recommend mini-apps; it shows and reports them as the recently-used list does.
package com.cloud.tmc.minicard.adapter;

public class RecommendAdapter extends RecentlyAdapter {
}
