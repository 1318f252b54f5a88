/*
 * Passes its layout id to the androidx Fragment constructor, whose default onCreateView inflates
 * that layout without any override here.
 */
package com.selletec.mycar.forum;

import androidx.fragment.app.Fragment;

import com.selletec.mycar.R;

/**
 * The forum page that ForumActivity shows in forum_frame_id. Nothing in the code says what it
 * lists, so it shows its plain layout.
 */
public class ForumFragment extends Fragment {

    public ForumFragment() {
        super(R.layout.forum_fragment);
    }
}
