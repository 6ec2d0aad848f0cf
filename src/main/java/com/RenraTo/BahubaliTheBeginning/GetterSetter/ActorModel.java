package com.RenraTo.BahubaliTheBeginning.GetterSetter;

/**
 * One row of an artist count list, filled through its public fields. Singers fill artistScId,
 * sectionIndex, firstMovie and lastMovie; actors by dialogues fill id, dialogueCount, imageUrl and
 * details. Each pair shares one column of DatabaseHelper.insertActor, so a stored row comes back
 * with both names of the pair set.
 */
public class ActorModel {
    public int id, artistScId, songCount, dialogueCount, sectionIndex, movieCount;
    public String name, imageUrl, firstMovie, details, lastMovie, entryDate, modifiedDate, type;

    public String getName() {
        return name;
    }

    public String getProfileDetail() {
        return details;
    }
}
