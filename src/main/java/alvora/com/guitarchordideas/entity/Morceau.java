/*
 * Holds one song: its id, its title (intitule), a date and its chord list. toString returns the
 * title unchanged, so a song whose title was never set returns null here.
 */
package alvora.com.guitarchordideas.entity;

import java.sql.Date;
import java.util.List;

public class Morceau {

    private Long id;
    private String intitule;
    /**
     * java.sql.Date, built from a millisecond count; the test helper that stores songs directly
     * uses new Date(0).
     */
    private Date date;
    private List<Accord> accords;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIntitule() { return intitule; }

    public void setIntitule(String intitule) { this.intitule = intitule; }

    public Date getDate() { return date; }

    public void setDate(Date date) { this.date = date; }

    public List<Accord> getAccords() { return accords; }

    public void setAccords(List<Accord> accords) { this.accords = accords; }

    /**
     * The song list shows each song through this title.
     */
    @Override
    public String toString() {
        return intitule;
    }
}
