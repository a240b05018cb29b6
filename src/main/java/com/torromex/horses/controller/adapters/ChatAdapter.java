/*
 * Backs a RecyclerView of chat messages with the newest first. addMessage puts each message at
 * index 0 and tells the view about that single insertion, and binding copies a message's text and
 * color into a CardChatHolder inflated from the chat card layout.
 */
package com.torromex.horses.controller.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torromex.horses.R;
import com.torromex.horses.model.entities.MessageChat;
import com.torromex.horses.view.CardChatHolder;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<CardChatHolder> {

    private List<MessageChat> listMessage;

    public ChatAdapter(){
        listMessage = new ArrayList<>();
    }

    public void addMessage(MessageChat messageChat){
        // Inserting at 0 and then calling notifyItemInserted(0) keeps the adapter positions
        // matching the list. For example, with [B, A] shown, adding C gives [C, B, A], and only
        // the new top row is created.
        listMessage.add(0,messageChat);
        notifyItemInserted(0);
    }

    @Override
    public CardChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_card_chat, parent, false);
        return new CardChatHolder(v);
    }

    @Override
    public void onBindViewHolder(CardChatHolder holder, int position) {
        if(listMessage != null){
            holder.setMessage(listMessage.get(position).getMessage());
            holder.setColor(listMessage.get(position).getColor());
        }

    }

    @Override
    public int getItemCount() {
        return listMessage == null ?  0 : listMessage.size();
    }
}
