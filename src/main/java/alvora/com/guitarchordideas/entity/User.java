/*
 * Plain record with public fields for a user's id, username, email and java.sql.Date creation
 * date.
 */
package alvora.com.guitarchordideas.entity;

import java.sql.Date;

public class User {
        public int id;
        public String username;
        public String email;
        public Date createdDate;
}
