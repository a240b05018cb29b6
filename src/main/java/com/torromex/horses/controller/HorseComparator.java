/*
 * Orders horses for standings: when both have finished, the lower position comes first; otherwise
 * the horse with the greater distance comes first, the difference cast to int.
 */
package com.torromex.horses.controller;

import com.torromex.horses.model.entities.Horse;

import java.util.Comparator;

/**
 * Comparator for horses.
 */
public class HorseComparator implements Comparator<Horse> {

	@Override
	public int compare(Horse lhs, Horse rhs) {
		return lhs.isFinished() && rhs.isFinished()
				? lhs.getPosition() - rhs.getPosition()
				: (int)(rhs.getDistance() - lhs.getDistance());
	}
}
