// Stand-in for the Entypo iconics typeface (com.mikepenz:entypo-typeface is not served): registers the "ent" prefix with no glyphs.
package com.mikepenz.entypo_typeface_library;

import android.content.Context;
import android.graphics.Typeface;

import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;

import java.util.Collection;
import java.util.HashMap;

public class Entypo implements ITypeface {
    private final HashMap<String, Character> chars = new HashMap<>();

    /**
     * Always null, unlike Entypo, which maps the key to its icon.
     */
    public IIcon getIcon(String key) { return null; }
    public HashMap<String, Character> getCharacters() { return chars; }
    public String getMappingPrefix() { return "ent"; }
    public String getFontName() { return "Entypo"; }
    public String getVersion() { return "1.0"; }
    public int getIconCount() { return chars.size(); }
    public Collection<String> getIcons() { return chars.keySet(); }
    public String getAuthor() { return "Daniel Bruce"; }
    public String getUrl() { return "http://www.entypo.com/"; }
    public String getDescription() { return "Entypo pictograms"; }
    public String getLicense() { return "CC BY-SA 4.0"; }
    public String getLicenseUrl() { return "http://creativecommons.org/licenses/by-sa/4.0/"; }
    /**
     * Default typeface, not the Entypo font.
     */
    public Typeface getTypeface(Context context) { return Typeface.DEFAULT; }
}
