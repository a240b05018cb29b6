/*
 * Lists each base spell as a pair of its id and the drawable resource for its image key, and
 * grants a chosen spell to the user for free.
 */
package com.torromex.horses.controller;

import android.content.Context;
import android.support.v4.util.Pair;

import com.torromex.horses.controller.interfaces.ViewPresenterAdapter;
import com.torromex.horses.model.Manager;
import com.torromex.horses.model.entities.Spell;

import java.util.ArrayList;
import java.util.List;

public class FortunePresenter extends ViewPresenterAdapter {

    private static final String LOG_TAG = FortunePresenter.class.getSimpleName();

    public List<Pair<Integer,Integer>> getListKeyDrawIdSpell(Context context) {
        List<Pair<Integer,Integer>> listKeyDrawId = new ArrayList<>();

        for (Spell spell : Manager.getInstance().getGameConfig().getBaseSpells().values()) {
            // The order of pairs follows the iteration order of the config's base-spell map.
            listKeyDrawId.add(new Pair<Integer, Integer>(spell.getId(), Spell.drawableIdFromImageKey(spell.getImageKey(), false, context)));
        }

        return listKeyDrawId;
    }

    public void selectSpell(Integer spellId) {
        Manager.getInstance().getGameManager().addFreeSpellToUser(spellId);
    }

}
