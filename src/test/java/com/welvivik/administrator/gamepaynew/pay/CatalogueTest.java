/*
 * Checks that a keyword in the catalogue search narrows the list to one entry, and that tapping it
 * opens the service order screen with that entry's game ID and content.
 */
package com.welvivik.administrator.gamepaynew.pay;

import android.widget.ListView;

import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.activity.GameSelectActivity;
import com.welvivik.administrator.gamepaynew.game.ServiceCenterActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CatalogueTest extends PayBase {

    @Test
    public void keywordFiltersTheListAndAnItemOpensTheOrderScreenForItsType() {
        GameSelectActivity select = catalogue("sphy");
        ListView list = (ListView) select.findViewById(R.id.lst_game_all);
        // Exactly one match is expected for this keyword.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        ServiceCenterActivity order = next(select, ServiceCenterActivity.class);
        // The extra defaults to 0 here, so a missing GID fails the check instead of throwing.
        assertEquals(11, order.getIntent().getIntExtra("GID", 0));
        shows(order, "视频会员");
        assertTrue(texts(order).contains("月度会员"));
    }
}
