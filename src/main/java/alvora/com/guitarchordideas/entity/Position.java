/*
 * Mutable holder for one position: a Long id, three Integer fields (laCase, corde, doigt), a
 * Boolean barre flag and an idAccord link; equality and hashing look only at id.
 */
package alvora.com.guitarchordideas.entity;

public class Position {

    private Long id;
    private Integer laCase;
    private Integer corde;
    private Integer doigt;
    /**
     * Starts as false, so getBarre returns false until setBarre is called, though setBarre(null)
     * can still make it null.
     */
    private Boolean isBarre=false;
    private Long idAccord;

    public Long getId() {
        return id;
    }


    public void setId(Long id) {
        this.id = id;
    }

    public Integer getLaCase() {
        return laCase;
    }

    public void setLaCase(Integer laCase) {
        this.laCase = laCase;
    }

    public Integer getCorde() {
        return corde;
    }

    public void setCorde(Integer corde) {
        this.corde = corde;
    }

    public Integer getDoigt() { return doigt; }

    public void setDoigt(Integer doigt) { this.doigt = doigt; }

    public Boolean getBarre() { return isBarre; }

    public void setBarre(Boolean barre) { isBarre = barre; }

    public Long getIdAccord() { return idAccord; }

    public void setIdAccord(Long idAccord) { this.idAccord = idAccord; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Position position = (Position) o;

        // Two positions whose ids are both null count as equal, so unsaved instances collapse into
        // one entry in a HashSet.
        return id != null ? id.equals(position.id) : position.id == null;

    }

    @Override
    public int hashCode() {
        // Agrees with equals: every instance with a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }
}
