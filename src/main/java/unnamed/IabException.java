package unnamed;

/**
 * Exception thrown when something went wrong with in-app billing.
 * An IabException has an associated IabResult (an error). To get the string
 * describing the error, use getMessage(). To get the IabResult directly, use
 * getResult().
 */
public class IabException extends Exception {
    IabResult result;

    public IabException(IabResult r)
    {
        this(r, null);
    }

    public IabException(int response, String message)
    {
        this(new IabResult(response, message));
    }

    public IabException(IabResult r, Exception cause)
    {
        // The message comes from the result, so r must not be null, and getMessage() matches
        // getResult().getMessage().
        super(r.getMessage(), cause);
        result = r;
    }

    public IabException(int response, String message, Exception cause)
    {
        this(new IabResult(response, message), cause);
    }

    /** Returns the IabResult (error) that this exception signals. */
    public IabResult getResult() { return result; }
}
