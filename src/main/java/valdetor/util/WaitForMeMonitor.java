/*
 * Lets a long task publish a heading, its current step, comments and an integer status to whatever
 * displays its progress.
 */
package valdetor.util;

/**
 * Reports the progress of a long task.
 */
public interface WaitForMeMonitor {

    public void setHeading(String strHeading);

    public void setStep(String strStep);

    public void setStatus(int nValue);

    public int getStatus();

    public void setComments(String strComments);

    public void setStatus(int nStatus, String strStep);
}
