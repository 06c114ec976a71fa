package alvora.com.guitarchordideas.dao;

/**
 * Interface mère des classe Dao.
 * */
interface IDao<T> {

    /**
     * Returns the new key, or null when a constraint error was caught.
     */
    Long insert(T entity);
    void delete(long keyEntity);
    boolean update(T entity);
    /**
     * May return null when no row has this key; PositionDao returns an empty entity instead.
     */
    T getByKey(Long key);

}
