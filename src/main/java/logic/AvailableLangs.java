/*
 * Lists the languages the app offers, using each constant's name as its language code; a code's
 * display label is read from a string resource named "lang_" plus the code, such as lang_de.
 */
package logic;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

public enum AvailableLangs
{
	en,
	ru,
	po,
	sp,
	ro,
	it,
	fr,
	de;
	
	/**
	 * Labels come back in declaration order, so index i matches getLangCodes().get(i); a missing
	 * lang_ resource yields id 0, and getString then throws Resources.NotFoundException.
	 */
	public static String[] getDisplayNames(Resources resources, String packageName)
	{
		AvailableLangs[] values = AvailableLangs.values();
		String[] langs = new String[values.length];
		
		int i = 0;
		for (AvailableLangs lang : values)
		{
			int rid = resources.getIdentifier("lang_"+lang.name(), "string", packageName);
			langs[i] = resources.getString(rid);
			i++;
		}
		
		return langs;
	}
	
	public static List<String> getLangCodes()
	{
		AvailableLangs[] values = AvailableLangs.values();
		List<String> codes = new ArrayList<String>();
		
		for (AvailableLangs lang : values)
		{
			codes.add(lang.name());
		}
		
		return codes;
	}
	
	public String getDisplayName(Resources resources, String packageName)
	{
		int rid = resources.getIdentifier("lang_"+name(), "string", packageName);
		return resources.getString(rid);
	}
	
}
