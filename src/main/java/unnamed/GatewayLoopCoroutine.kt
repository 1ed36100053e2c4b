/*
 * Suspending wrappers that each run one loop of a GatewayService.
 */
package unnamed

import com.elvovia.gateway.service.GatewayService

suspend fun gatewayLoop(service: GatewayService) {
  service.loop()
}

suspend fun gatewayStreamLoop(service: GatewayService) {
  service.streamLoop()
}
