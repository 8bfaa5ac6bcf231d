// Stand-in for the mini-app SDK's page fragment type (com.cloud.tmc.integration.ui.fragment.TmcFragment).
package com.cloud.tmc.integration.ui.fragment;

import androidx.fragment.app.Fragment;

public class TmcFragment extends Fragment {
}
