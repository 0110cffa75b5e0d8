/*
 * Inflates fragment_guide_4 through the Fragment constructor that takes a layout id.
 */
package com.talrenia.modskinfree221.guides;

import androidx.fragment.app.Fragment;

import com.talrenia.modskinfree221.R;

/**
 * Page 4 of the guide.
 */
public class Fragment4 extends Fragment {
    public Fragment4() {
        super(R.layout.fragment_guide_4);
    }
}
