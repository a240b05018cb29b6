/*
 * Backs the spell-buying view for one stadium: shows a spell with how many the user owns, and on
 * use applies an owned copy or buys one first, then closes the view or opens the shop through
 * application fragment events.
 */
package com.torromex.horses.controller;

import com.torromex.horses.Application;
import com.torromex.horses.model.Manager;
import com.torromex.horses.model.entities.Spell;
import com.torromex.horses.view.BuyingSpell;
import com.torromex.horses.view.FragmentEvents;

public class BuyingSpellPresenter {
    private int spellId;
    private int stadiumId;
    private BuyingSpell buyingSpellView;

    public BuyingSpellPresenter(BuyingSpell buyingSpellView, int stadiumId) {
        this.stadiumId = stadiumId;
        this.buyingSpellView = buyingSpellView;
        this.buyingSpellView.setPresenter(this);
    }

    /**
     * Reads spellId, so setSpellId must come first for the view to show the right spell.
     */
    public void update() {
        Spell spell = Manager.getInstance().getGameConfig().getSpellById(spellId);
        int countSpells = Manager.getInstance().getGameManager().getUsersSpellCount(spellId);
        buyingSpellView.setSpell(spell, countSpells);
    }

    public void setSpellId(int spellId) {
        this.spellId = spellId;
        update();
    }

    /**
     * Takes its own spellId argument rather than the stored field.
     */
    public void useSpell(int spellId) {
        int countSpells = Manager.getInstance().getGameManager().getUsersSpellCount(spellId);
        if (countSpells > 0) {
            Manager.getInstance().getGameManager().applyUserSpellToRace(stadiumId, spellId);
            Application.getInstance().sendFragmentEvent(FragmentEvents.CLOSE_BUYING_SPELL.setObjects(null,false));
        } else {
            // Only a successful purchase is applied to the race; if it fails, the shop is opened
            // instead and the spell view stays open.
            if(Manager.getInstance().getGameManager().buySpellToUser(spellId)) {
                Manager.getInstance().getGameManager().applyUserSpellToRace(stadiumId, spellId);
                Application.getInstance().sendFragmentEvent(FragmentEvents.CLOSE_BUYING_SPELL.setObjects(null,false));
            } else {
                Application.getInstance().sendFragmentEvent(FragmentEvents.OPEN_SHOP.setObjects(null,false));
            }
        }
    }
}
