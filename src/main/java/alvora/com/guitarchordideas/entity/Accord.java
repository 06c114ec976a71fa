/*
 * Holds one chord of a song: its name, the owning song's id, its place in the song (ordre), the
 * first fret its diagram starts from, and its finger positions. Equality and hashCode use only id.
 * Any two chords not yet stored (id null) are therefore equal, and a chord's hash changes once it
 * gets an id. That matters for any chord placed in a hash-based collection before it is saved.
 */
package alvora.com.guitarchordideas.entity;

import java.util.List;

public class Accord {

    private Long id;
    private String nom;
    private Long morceauId;
    /**
     * In the tests, a song's first chord has ordre 1 and the next one 2. After a deletion the
     * remaining chords are renumbered to stay consecutive.
     */
    private Integer ordre;
    private Integer premiereFrette;
    private List<Position> positions;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNom() { return nom; }

    public void setNom(String nom) { this.nom = nom; }

    public Long getMorceauId() { return morceauId; }

    public void setMorceauId(Long morceauId) { this.morceauId = morceauId; }

    public Integer getOrdre() { return ordre; }

    public void setOrdre(Integer ordre) { this.ordre = ordre; }

    public Integer getPremiereFrette() { return premiereFrette; }

    public void setPremiereFrette(Integer premiereFrette) { this.premiereFrette = premiereFrette; }

    public void setPositions(List<Position> positions) { this.positions = positions; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Accord accord = (Accord) o;

        // Equality rests on id alone, as in Position.
        return id != null ? id.equals(accord.id) : accord.id == null;

    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: every id-less chord hashes to 0, just as every id-less
        // chord is equal to every other.
        return id != null ? id.hashCode() : 0;
    }
}
