/*
 * Plain holder for five public ad fields, each starting empty or zero.
 */
package network.cusomeads.com.customads.DTO;

public class AdModel {
    public String pkg = "";
    public String header = "";
    public String icon = "";
    public String name = "";
    public int bit = 0;
}
