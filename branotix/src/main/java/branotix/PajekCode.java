/*
 * Lists the event codes of a time-stepped network change format, each constant pairing its
 * argument pattern with a description of the event it stands for.
 */
package branotix;

public enum PajekCode {
    TI("t",
            "initial events: following events happen when time point t starts"),
    TE("t", "end events: following events happen when time point t is finished"),
    AV("v n s", "add vertex v with label n and properties s"),
    DV("v", "delete vertex v"),
    AA("u v s", "add [directed] arc (u,v) with properties s"),
    DA("u v", "delete [directed] arc (u,v)"),
    AE("u v s", "add [undirected] edge (u:v) with properties s"),
    DE("u v", "delete [undirected] edge (u:v)"),
    CT("u v", "change type - change (un)directedness of line (u,v)"),
    CD("u v", "change direction of [directed] arc (u,v)"),
    PE("u v s",
            "replace pair of [directed] arcs (u,v) and (v,u) by a single [undirected] edge (u:v) with properties s"),
    AP("u v s",
            "add pair of [directed] arcs (u,v) and (v,u) with properties s"),
    DP("u v", "delete pair of [directed] arcs (u,v) and (v,u)"),
    EP("u v s",
            "replace [undirected] edge (u:v) by pair of [directed] arcs (u,v) and (v,u) with properties s");

    /**
     * Space-separated placeholders in argument order: t is a time point, u and v are vertices, n
     * is a label and s is a property string, so "u v s" means two vertex ids followed by
     * properties.
     */
    private String args;
    private String desc;

    PajekCode(String args, String desc) {
        this.args = args;
        this.desc = desc;
    }
}
