package alvora.com.guitarchordideas;

import android.app.Application;

import alvora.com.guitarchordideas.bd.Database;

/**
 * Application pour la gestion de la base de donnée
 *  @see Database
*/

public class MainApplication extends Application {

    public static final String TAG = MainApplication.class.getSimpleName();

    /**
     * Opened once in onCreate and shared across the process through this static field.
     */
    public static Database mDb;

    @Override
    public void onCreate() {
        super.onCreate();

        mDb = new Database(this);
        mDb.open();

    }

    @Override

    public void onTerminate() {
        // Closed before the superclass call.
        mDb.close();
        super.onTerminate();
    }


}
