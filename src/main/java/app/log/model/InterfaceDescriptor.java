package app.log.model;

/**
 * Interface descriptor entry: the number of an AP interface.
 */
public final class InterfaceDescriptor extends BaseMessage {

    /**
     * Defaults to 0 until set, so 0 cannot be told apart from an unset number.
     */
    private int number;

    /**
     * @return the number
     */
    public final int getNumber() {
        return number;
    }

    /**
     * @param number the number to set
     */
    public final void setNumber(int number) {
        this.number = number;
    }

}
