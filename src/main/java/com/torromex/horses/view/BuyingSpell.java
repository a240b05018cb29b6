/*
 * Panel for buying or using a spell. It inflates its own layout and shows a spell's description,
 * its image, and either its price or a use label. Its two buttons go to the presenter and to an
 * application-wide close event.
 */
package com.torromex.horses.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torromex.horses.Application;
import com.torromex.horses.R;
import com.torromex.horses.controller.BuyingSpellPresenter;
import com.torromex.horses.model.entities.Spell;

public class BuyingSpell extends RelativeLayout {
    @Bind(R.id.price_spell)
    CustomTextView priceSpell;
    @Bind(R.id.spell_description)
    CustomTextView spellDescription;
    @Bind(R.id.money_image)
    ImageView moneyImage;
    @Bind(R.id.spell_image)
    ImageView spellImage;

    private int spellId;
    private BuyingSpellPresenter presenter;

    public BuyingSpell(Context context) {
        this(context, null);
    }

    public BuyingSpell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here; the layout must be inflated into this view before
     * ButterKnife.bind can find the annotated children.
     */
    public BuyingSpell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), R.layout.layout_buying_spell, this);
        ButterKnife.bind(this);
    }

    public void setPresenter(BuyingSpellPresenter presenter) { this.presenter = presenter; }

    /**
     * Stores the id for the use button. With at least one in the inventory the money icon is
     * hidden and the label reads use_spell. With 0 and a price of 50, the icon shows and the label
     * reads 50.
     */
    public void setSpell(Spell spell, int countSpellInInventory){
        this.spellId = spell.getId();

        spellDescription.setText(getResources().getString(Spell.descriptionIdFromImageKey(spell.getImageKey(),getContext())));

        moneyImage.setVisibility(countSpellInInventory > 0 ? View.GONE : View.VISIBLE);

        priceSpell.setText(countSpellInInventory > 0
                ? getResources().getString(R.string.use_spell)
                : Integer.toString(spell.getPrice()));

        spellImage.setImageResource(Spell.drawableIdFromImageKey(spell.getImageKey(),false,getContext()));
    }

    @OnClick(R.id.button_use_spell)
    void buttonUseSpellClick(){
        presenter.useSpell(spellId);
    }

    @OnClick(R.id.button_close_buying_spell)
    void buttonCloseBuyingSpellClick(){
        Application.getInstance().sendFragmentEvent(FragmentEvents.CLOSE_BUYING_SPELL.setObjects(null, false));
    }
}
