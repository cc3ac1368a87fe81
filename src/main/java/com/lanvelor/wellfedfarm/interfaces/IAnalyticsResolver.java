/*
 * Contract for reporting one event as a category and label pair.
 */
package com.lanvelor.wellfedfarm.interfaces;

public interface IAnalyticsResolver {
	public void event(String category, String label);
}
