/*
 * A support Fragment that adds nothing of its own to Fragment.
 */
package com.valvanex.ccwzs.ui.video;

import android.support.v4.app.Fragment;

public class VideoFragment extends Fragment {
}
