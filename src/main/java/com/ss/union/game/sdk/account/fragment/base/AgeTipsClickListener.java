/*
 * Click listener that opens the age-tips detail screen, passing the login fragment it was built
 * with to LGAgeTipsDetailFragment.show as the host.
 */
package com.ss.union.game.sdk.account.fragment.base;

import android.view.View;

import com.ss.union.game.sdk.core.age_tips.LGAgeTipsDetailFragment;

class AgeTipsClickListener implements View.OnClickListener {
    final BaseNormalLoginFragment fragment;

    AgeTipsClickListener(BaseNormalLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LGAgeTipsDetailFragment.show(fragment);
    }
}
