// Stand-in for the Swarm SDK's signed-in user: the local user that Swarm.init signs in.
package com.swarmconnect;

public class SwarmActiveUser {
}
