package com.ixnotec.dragon.toolkit.vocon;

import androidx.annotation.Keep;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.api.Logger;
import com.ixnotec.dragon.toolkit.oem.api.json.JsonBuilder;
import com.ixnotec.dragon.toolkit.oem.api.serial.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Grammar is responsible for holding VoconContexts and DynamicSlots.
 * Grammars are provided to the createGrammar as a List of VoconContexts and 
 * DynamicSlots.
 * 
 * @see VoconContext
 * @see DynamicSlot
 */
@Keep
public class Grammar implements JSONCompliant {

    // Members
    @Keep
    private final HashMap contextsById;
    @Keep
    private final HashMap dynamicSlotsById;

    /**
     * Grammar Constructor.
     */
    @Keep
    public Grammar() {
        // Both maps are keyed by getId() of their values, so one id maps to at most one context
        // and at most one slot.
        this.contextsById = new HashMap();
        this.dynamicSlotsById = new HashMap();
    }

    @Override
    @Keep
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.contextsById == null) ? 0 : this.contextsById.hashCode());
        result = prime * result
                + ((this.dynamicSlotsById == null) ? 0 : this.dynamicSlotsById.hashCode());
        return result;
    }

    @Override
    @Keep
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        Grammar other = (Grammar) obj;
        if (this.contextsById == null) {
            if (other.contextsById != null) {
                return false;
            }
        } else if (!this.contextsById.equals(other.contextsById)) {
            return false;
        }
        if (this.dynamicSlotsById == null) {
            if (other.dynamicSlotsById != null) {
                return false;
            }
        } else if (!this.dynamicSlotsById.equals(other.dynamicSlotsById)) {
            return false;
        }
        return true;
    }

    /**
     * Create a Grammar from list of Contexts, and DynamicSlots. The slots and contexts 
     * used to create a Grammar are copied into an internal map.
     * 
     * @param contexts List of VoconContexts for the Grammar, must not be null or empty.
     * @param slots List of DynamicSlots for the Grammar.
     * @return Grammar A grammar is returned or null if a context or slot ID is duplicated. 
     * Error is passed to Logger when null is returned.
     */
    @Keep public static Grammar createGrammar(List contexts, List slots) {
        // contexts must be non-null and non-empty; slots may be null, which gives a grammar with
        // no dynamic slots.
        Preconditions.checkCondition("contexts", "not null or empty", (contexts != null && !contexts.isEmpty()));

        Grammar rv = new Grammar();

        for (Iterator it = contexts.iterator(); it.hasNext();) {
            VoconContext context = (VoconContext) it.next();
            // put returns the previous value for the id, so a non-null result means a duplicate
            // id. The half-built grammar is dropped, the error is logged and null is returned.
            if (rv.contextsById.put(context.getId(), context.copy()) != null) {
                Logger.error(rv, "Duplicate VoconContext ID in slots: " + context.getId());
                return null;
            }
        }

        if (slots != null) {
            for (Iterator it = slots.iterator(); it.hasNext();) {
                DynamicSlot slot = (DynamicSlot) it.next();
                // Slots are stored via copy(), so later addWord calls on the caller's slot do not
                // reach this grammar.
                if (rv.dynamicSlotsById.put(slot.getId(), slot.copy()) != null) {
                    Logger.error(rv, "Duplicate DynamicSlot ID in slots: " + slot.getId());
                    return null;
                }
            }
        }

        return rv;
    }

    /**
     * Get a list of the VoconContexts for the Grammar.
     * 
     * @return List of VoconContexts
     */
    @Keep
    public List getContexts() {
        // Returns a new list on every call, in HashMap iteration order, which need not match the
        // order given to createGrammar.
        ArrayList rv = new ArrayList();
        for (Iterator it = this.contextsById.values().iterator(); it.hasNext();) {
            rv.add(it.next());
        }
        return rv;
    }

    /**
     * Get a specific VoconContext from the Grammar, when requested by name.
     * 
     * @param id String indicating the name of the VoconContext
     * @return VoconContext with the given name, or null if the Grammar does not contain a Context 
     * with the given name.
     */
    @Keep
    public VoconContext getContextByName(String id) {
        return (VoconContext) this.contextsById.get(id);
    }

    /**
     * Add a single VoconContext.
     * 
     * @param ctx VoconContext to be added.
     */
    @Keep
    final void addContext(VoconContext ctx) {
        if (ctx == null) {
            return;
        }
        // Unlike createGrammar, an existing context with the same id is silently replaced. A null
        // argument is ignored.
        this.contextsById.put(ctx.getId(), ctx.copy());
    }

    /**
     * Add a List of VoconContexts.
     * 
     * @param ctxs Add a List of VoconContexts to the Grammar.
     */
    @Keep
    final void addContexts(List ctxs) {
        if (ctxs == null) {
            return;
        }
        Iterator it = ctxs.iterator();
        while (it.hasNext()) {
            VoconContext ctx = (VoconContext) it.next();
            // Only a null list is ignored; a null element throws NullPointerException at getId().
            this.contextsById.put(ctx.getId(), ctx.copy());
        }
    }

    /**
     * Add a single DynamicSlot to the Grammar.
     * 
     * @param slot DynamicSlot to be added.
     */
    @Keep
    final void addDynamicSlot(DynamicSlot slot) {
        if (slot == null) {
            return;
        }
        // Silently replaces any slot with the same id.
        this.dynamicSlotsById.put(slot.getId(), slot.copy());
    }

    /**
     * Add a List of DynamicSlots to the Grammar.
     * 
     * @param slots Add a List of DynamicSlots to the Grammar.
     */
    @Keep
    final void addDynamicSlots(List slots) {
        if (slots == null) {
            return;
        }
        Iterator it = slots.iterator();
        while (it.hasNext()) {
            DynamicSlot slot = (DynamicSlot) it.next();
            this.dynamicSlotsById.put(slot.getId(), slot.copy());
        }
    }

    /**
     * Return a list of all the DynamicSlots in the Grammar.
     * 
     * @return List of DynamicSlot
     */
    @Keep
    public List getDynamicSlots() {
        ArrayList rv = new ArrayList();
        for (Iterator it = this.dynamicSlotsById.values().iterator(); it.hasNext();) {
            rv.add(it.next());
        }
        return rv;
    }

    /**
     * Return a specific DynamicSlot in the Grammar.
     * 
     * @param name String name of the DynamicSlot to fetch.
     * @return DynamicSlot or null, if the Grammar does not contain a slot of the given name.
     */
    @Keep
    public DynamicSlot getDynamicSlotByName(String name) {
        return (DynamicSlot) this.dynamicSlotsById.get(name);
    }

    @Override
    @Keep
    public JSONObject toJSON() {
        JsonBuilder builder = new JsonBuilder();
        builder.putValue("contexts", getContexts());
        // The keys "contexts" and "dynmslot" must match those read in createFromJSON.
        builder.putValue("dynmslot", getDynamicSlots());
        return builder;
    }

    /**
     * Both arrays are required. An empty "contexts" array fails the precondition in createGrammar.
     */
    @Keep public static Grammar createFromJSON(JSONObject json) throws JSONException {
        List contexts, slots;

        JSONArray ctxs = json.getJSONArray("contexts");
        contexts = new ArrayList(ctxs.length());
        for (int i = 0, count = ctxs.length(); i < count; ++i) {
            contexts.add(VoconContext.createFromJSON(ctxs.getJSONObject(i)));
        }

        JSONArray dyns = json.getJSONArray("dynmslot");
        slots = new ArrayList(dyns.length());
        for (int i = 0, count = dyns.length(); i < count; ++i) {
            slots.add(DynamicSlot.createFromJSON(dyns.getJSONObject(i)));
        }

        Grammar rv = createGrammar(contexts, slots);
        // null here means a duplicate context or slot id, reported to the caller as JSONException.
        if (rv == null) {
            throw new JSONException(
                    "Error is DynamicSlot or VoconContext list.  Unable to create grammar.");
        }
        return rv;
    }

}
